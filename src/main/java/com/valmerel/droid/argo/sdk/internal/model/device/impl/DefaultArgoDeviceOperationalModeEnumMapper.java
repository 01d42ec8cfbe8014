/*
 * Maps the Bluetooth layer's SbtDeviceOperationalMode to ArgoDeviceOperationalMode through a
 * frozen three-entry table built in the constructor. getArgoValue casts its Object argument and
 * returns null for null input and for any mode other than NORMAL, MASTER and OFFLINE.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOperationalMode;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoDeviceOperationalModeEnumMapper implements
		IArgoModelF2AEnumMapper {

	private final Map<SbtDeviceOperationalMode, ArgoDeviceOperationalMode> sbt2ArgoMap;

	@SuppressWarnings("unchecked")
	@Override
	public final ArgoDeviceOperationalMode getArgoValue(final Object pForeign) {

		final SbtDeviceOperationalMode typedValue = (SbtDeviceOperationalMode) pForeign;
		if (null == typedValue) {
			return null;
		}
		// A null result matters downstream: DefaultArgoDeviceSystemState rejects a null
		// operational mode with IllegalArgumentException, so an unmapped mode makes building the
		// system state fail.
		return this.sbt2ArgoMap.get(typedValue);
	}

	DefaultArgoDeviceOperationalModeEnumMapper() {

		final Map<SbtDeviceOperationalMode, ArgoDeviceOperationalMode> mappingTable;
		mappingTable = new HashMap<SbtDeviceOperationalMode, ArgoDeviceOperationalMode>();

		mappingTable.put(SbtDeviceOperationalMode.NORMAL,
				ArgoDeviceOperationalMode.NORMAL);
		mappingTable.put(SbtDeviceOperationalMode.MASTER,
				ArgoDeviceOperationalMode.MASTER);
		mappingTable.put(SbtDeviceOperationalMode.OFFLINE,
				ArgoDeviceOperationalMode.OFFLINE);

		this.sbt2ArgoMap = Collections.unmodifiableMap(mappingTable);
	}

}
