/*
 * Translates the Bluetooth layer's ESbtDeviceType into the SDK's ArgoDeviceType with a one-to-one
 * table covering sixteen hardware models, built once in the constructor and then made
 * unmodifiable. getArgoValue is the only reader: it casts the Object argument and looks it up,
 * returning null for null input or for any type not listed.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoDeviceTypeEnumMapper implements IArgoModelF2AEnumMapper {

	private final Map<ESbtDeviceType, ArgoDeviceType> sbt2ArgoMap;

	@SuppressWarnings("unchecked")
	@Override
	public final ArgoDeviceType getArgoValue(final Object pForeign) {

		// A value of another type throws ClassCastException; wrapDeviceType passes an
		// ESbtDeviceType, so the cast always holds on that path.
		final ESbtDeviceType typedValue = (ESbtDeviceType) pForeign;
		if (null == typedValue) {
			return null;
		}
		return this.sbt2ArgoMap.get(typedValue);
	}

	DefaultArgoDeviceTypeEnumMapper() {

		final Map<ESbtDeviceType, ArgoDeviceType> mappingTable;
		mappingTable = new HashMap<ESbtDeviceType, ArgoDeviceType>();

		// Each key maps to the constant of the same name; a device type added to ESbtDeviceType
		// without a matching entry here makes wrapDeviceType return null for it.
		mappingTable.put(ESbtDeviceType.ARIES, ArgoDeviceType.ARIES);
		mappingTable.put(ESbtDeviceType.EMOTION_SMART,
				ArgoDeviceType.EMOTION_SMART);
		mappingTable.put(ESbtDeviceType.LIBRA, ArgoDeviceType.LIBRA);
		mappingTable.put(ESbtDeviceType.LOCKER, ArgoDeviceType.LOCKER);
		mappingTable.put(ESbtDeviceType.MAYA, ArgoDeviceType.MAYA);
		mappingTable.put(ESbtDeviceType.MULLION, ArgoDeviceType.MULLION);
		mappingTable.put(ESbtDeviceType.MULLION_KB, ArgoDeviceType.MULLION_KB);
		mappingTable.put(ESbtDeviceType.MULLION_RELAY,
				ArgoDeviceType.MULLION_RELAY);
		mappingTable.put(ESbtDeviceType.MULLION_RELAY_KB,
				ArgoDeviceType.MULLION_RELAY_KB);
		mappingTable
				.put(ESbtDeviceType.SMART_READER, ArgoDeviceType.SMART_READER);
		mappingTable.put(ESbtDeviceType.SMART_READER_KB,
				ArgoDeviceType.SMART_READER_KB);
		mappingTable.put(ESbtDeviceType.SMART_READER_KB_FP,
				ArgoDeviceType.SMART_READER_KB_FP);
		mappingTable.put(ESbtDeviceType.SMART_RELAY, ArgoDeviceType.SMART_RELAY);
		mappingTable.put(ESbtDeviceType.STYLOS_KD, ArgoDeviceType.STYLOS_KD);
		mappingTable.put(ESbtDeviceType.STYLOS_LED, ArgoDeviceType.STYLOS_LED);
		mappingTable.put(ESbtDeviceType.X1R_EVO, ArgoDeviceType.X1R_EVO);

		this.sbt2ArgoMap = Collections.unmodifiableMap(mappingTable);
	}

}
