/*
 * Wraps simplybt template user data behind the ArgoFpTemplateUserData interface and exposes
 * per-template quality and recorded data size. The Argo template type is resolved by the caller
 * and fixed at construction. The info array is read once from the wrapped object, and the
 * index-based getters check the index against that array before reading it.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateInfo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;

public final class SbtArgoFpTemplateUserData
	extends AbstractArgoModelForeignEntityWrapper<SbtFpTemplateUserData>
	implements ArgoFpTemplateUserData {
	
	private final ArgoFpTemplateType templateType;
	private final SbtFpTemplateInfo[] sbtInfoArr;
	
	public final ArgoFpTemplateType getTemplateType() {
		return templateType;
	}
	
	public final int getTemplateCount() {
		return sbtInfoArr.length;
	}
	
	public final int getTemplateQuality(final int templateIndex) throws IllegalArgumentException {
		// The upper bound is count - 1, so a count of 2 accepts indexes 0 and 1.
		ArgUtils.assertInRange(templateIndex, 0, sbtInfoArr.length - 1);
		final SbtFpTemplateInfo sbtFpTemplateInfo = sbtInfoArr[templateIndex];
		return sbtFpTemplateInfo.getQuality().getValue();
	}
	
	public final int getTemplateDataSize(final int templateIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(templateIndex, 0, sbtInfoArr.length - 1);
		final SbtFpTemplateInfo sbtFpTemplateInfo = sbtInfoArr[templateIndex];
		return sbtFpTemplateInfo.getDataSize();
	}
	
	SbtArgoFpTemplateUserData(final SbtFpTemplateUserData sbtTemplateUserData, final ArgoFpTemplateType argoFpTemplateType) {
		super(sbtTemplateUserData);
		// This check comes after super(...) because the superclass call must be the first
		// statement; without it a null type would surface later through getTemplateType.
		if (argoFpTemplateType == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		templateType = argoFpTemplateType;
		sbtInfoArr = sbtTemplateUserData.getInfoArr();
	}
	
}
