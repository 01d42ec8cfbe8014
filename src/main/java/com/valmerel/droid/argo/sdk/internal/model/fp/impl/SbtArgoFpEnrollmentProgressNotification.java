/*
 * Presents a simplybt enrollment notification through the SDK's
 * ArgoFpEnrollmentProgressNotification interface. Presence checks delegate straight to the wrapped
 * object. The getters translate the foreign quality and status objects into a boxed integer and an
 * ArgoFpEnrollmentStatus, and return null when the foreign object has none.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentStatus;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollStatus;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;

public final class SbtArgoFpEnrollmentProgressNotification
	extends AbstractArgoModelForeignEntityWrapper<SbtFpEnrollNotification>
	implements ArgoFpEnrollmentProgressNotification {
	
	public final boolean hasTemplateQuality() {
		return wrappedEntity.hasTemplateQuality();
	}
	
	public final Integer getTemplateQuality() {
		final SbtFpTemplateQuality sbtFpTemplateQuality = wrappedEntity.getTemplateQuality();
		// The result is boxed as Integer so that an absent quality can be reported as null.
		return sbtFpTemplateQuality != null ? sbtFpTemplateQuality.getValue() : null;
	}
	
	public final boolean hasStatus() {
		return wrappedEntity.hasStatus();
	}
	
	public final ArgoFpEnrollmentStatus getStatus() {
		final SbtFpEnrollStatus sbtFpEnrollStatus = wrappedEntity.getStatus();
		if (sbtFpEnrollStatus == null) {
			return null;
		}
		// maps the raw status code reported by the device
		switch (sbtFpEnrollStatus.getValue()) {
			case 1: {
				return ArgoFpEnrollmentStatus.TEMPLATE_ACQUIRED;
			}
			case 2: {
				return ArgoFpEnrollmentStatus.TOUCH_NEEDED;
			}
			case 3: {
				return ArgoFpEnrollmentStatus.RELEASE_NEEDED;
			}
			case 16: {
				return ArgoFpEnrollmentStatus.ERROR_NONE;
			}
			case 17: {
				return ArgoFpEnrollmentStatus.ERROR_GENERIC;
			}
			case 18: {
				return ArgoFpEnrollmentStatus.ERROR_SIMILAR;
			}
			case 19: {
				return ArgoFpEnrollmentStatus.ERROR_QUALITY;
			}
			case 20: {
				return ArgoFpEnrollmentStatus.ERROR_TIMEOUT;
			}
			case 21: {
				return ArgoFpEnrollmentStatus.ERROR_ABORTED;
			}
		}
		// Any code outside the nine listed cases yields null, just as a missing status does, so
		// callers need hasStatus to tell an unrecognized code from an absent one.
		return null;
	}
	
	SbtArgoFpEnrollmentProgressNotification(final SbtFpEnrollNotification enrollNotificationFromSbt) {
		super(enrollNotificationFromSbt);
	}
	
}
