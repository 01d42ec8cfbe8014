/*
 * Translates notification identifiers reported by the Bluetooth layer (SbtNotificationId) into the
 * SDK's ArgoDeviceNotificationType values through a one-to-one lookup table. The constructor fills
 * the table once and freezes it, and getArgoValue only reads from it, so a mapper instance never
 * changes after construction. Null input, and any identifier missing from the table, comes back as
 * null rather than raising an error.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoDeviceNotificationTypeEnumMapper implements
		IArgoModelF2AEnumMapper {

	/**
	 * Keyed by foreign identifier and read-only once the constructor wraps it, so any put attempt
	 * throws UnsupportedOperationException.
	 */
	private final Map<SbtNotificationId, ArgoDeviceNotificationType> sbt2ArgoMap;

	@SuppressWarnings("unchecked")
	@Override
	public final ArgoDeviceNotificationType getArgoValue(final Object pForeign) {

		// The interface types the argument as Object, so anything other than an SbtNotificationId
		// fails here with ClassCastException; null passes the cast and is handled next.
		final SbtNotificationId typedValue = (SbtNotificationId) pForeign;
		if (null == typedValue) {
			return null;
		}
		// An identifier with no entry, for example a constant added to SbtNotificationId but not
		// listed in the constructor, yields null.
		return this.sbt2ArgoMap.get(typedValue);
	}

	DefaultArgoDeviceNotificationTypeEnumMapper() {

		final Map<SbtNotificationId, ArgoDeviceNotificationType> mappingTable;
		mappingTable = new HashMap<SbtNotificationId, ArgoDeviceNotificationType>();

		mappingTable.put(SbtNotificationId.CFG_CHANGED,
				ArgoDeviceNotificationType.CFG_CHANGED);
		mappingTable.put(SbtNotificationId.FINGERPRINT_ENROLL_END,
				ArgoDeviceNotificationType.FINGERPRINT_ENROLL_END);
		mappingTable.put(SbtNotificationId.FINGERPRINT_ENROLL_START,
				ArgoDeviceNotificationType.FINGERPRINT_ENROLL_START);
		mappingTable.put(SbtNotificationId.FINGERPRINT_ENROLL_STEP,
				ArgoDeviceNotificationType.FINGERPRINT_ENROLL_STEP);
		mappingTable.put(SbtNotificationId.WL_ADD_FINGERPRINT,
				ArgoDeviceNotificationType.WL_ADD_FINGERPRINT);
		mappingTable.put(SbtNotificationId.WL_ADD_PIN,
				ArgoDeviceNotificationType.WL_ADD_PIN);
		mappingTable.put(SbtNotificationId.WL_ADD_RFID,
				ArgoDeviceNotificationType.WL_ADD_RFID);
		mappingTable.put(SbtNotificationId.WL_CHANGED,
				ArgoDeviceNotificationType.WL_CHANGED);
		mappingTable.put(SbtNotificationId.WL_DUP_FINGERPRINT,
				ArgoDeviceNotificationType.WL_DUP_FINGERPRINT);
		mappingTable.put(SbtNotificationId.WL_DUP_PIN,
				ArgoDeviceNotificationType.WL_DUP_PIN);
		mappingTable.put(SbtNotificationId.WL_DUP_RFID,
				ArgoDeviceNotificationType.WL_DUP_RFID);

		this.sbt2ArgoMap = Collections.unmodifiableMap(mappingTable);
	}

}
