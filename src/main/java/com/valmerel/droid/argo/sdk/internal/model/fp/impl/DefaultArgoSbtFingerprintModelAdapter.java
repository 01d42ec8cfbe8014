/*
 * Converts simplybt fingerprint model objects into the SDK's public wrapper types and back. Each
 * wrap method returns null for null input, resolves the template type through the one
 * DefaultArgoFpTemplateTypeEnumMapper created in the constructor, and passes the foreign object
 * plus that type to the wrapper. Each unwrap method casts whatever
 * ArgoModelWrapUtils.unwrapForeignEntity returns. The same mapper instance is handed to every
 * builder this adapter creates.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.fp.IArgoSbtFingerprintModelAdapter;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;

public final class DefaultArgoSbtFingerprintModelAdapter
	implements IArgoSbtFingerprintModelAdapter {
	
	private final DefaultArgoFpTemplateTypeEnumMapper templateTypeMapper;
	
	public final SbtArgoFpTemplateUserDataExt wrapFpTemplateUserDataExt(final SbtFpTemplateUserDataExt foreignEntity) throws IllegalArgumentException {
		if (foreignEntity == null) {
			return null;
		}
		// An unmapped foreign type becomes UNKNOWN, but a null template type stays null, and the
		// wrapper constructor then throws IllegalArgumentException.
		final ArgoFpTemplateType argoFpTemplateType = templateTypeMapper.getArgoValue(foreignEntity.getTemplateType());
		return new SbtArgoFpTemplateUserDataExt(foreignEntity, argoFpTemplateType);
	}
	
	public final SbtFpTemplateUserDataExt unwrapFpTemplateUserDataExt(final ArgoFpTemplateUserDataExt wrappedEntity) throws IllegalArgumentException {
		// The cast throws ClassCastException if the unwrapped object is not an
		// SbtFpTemplateUserDataExt.
		return (SbtFpTemplateUserDataExt) ArgoModelWrapUtils.unwrapForeignEntity(wrappedEntity);
	}
	
	public final SbtArgoFpTemplateUserData wrapFpTemplateUserData(final SbtFpTemplateUserData foreignEntity) throws IllegalArgumentException {
		if (foreignEntity == null) {
			return null;
		}
		final ArgoFpTemplateType argoFpTemplateType = templateTypeMapper.getArgoValue(foreignEntity.getTemplateType());
		return new SbtArgoFpTemplateUserData(foreignEntity, argoFpTemplateType);
	}
	
	public final SbtFpTemplateUserData unwrapFpTemplateUserData(final ArgoFpTemplateUserData wrappedEntity) throws IllegalArgumentException {
		return (SbtFpTemplateUserData) ArgoModelWrapUtils.unwrapForeignEntity(wrappedEntity);
	}
	
	public final SbtArgoFpEnrollmentProgressNotification wrapFpEnrollNotification(final SbtFpEnrollNotification foreignEntity) {
		if (foreignEntity == null) {
			return null;
		}
		return new SbtArgoFpEnrollmentProgressNotification(foreignEntity);
	}
	
	public final SbtArgoFpTemplateUserDataExt.Builder createFpTemplateUserDataExtBuilder() {
		// Each call returns a new builder with its own slots, sharing only the mapper.
		return new SbtArgoFpTemplateUserDataExt.Builder(templateTypeMapper);
	}
	
	public DefaultArgoSbtFingerprintModelAdapter() {
		templateTypeMapper = new DefaultArgoFpTemplateTypeEnumMapper();
	}
	
}
