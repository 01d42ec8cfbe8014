/*
 * Converts the SDK's ArgoDeviceOpenType into the Bluetooth layer's SbtOpenType, the reverse
 * direction of the notification, mode and type mappers. The constructor builds a frozen table of
 * seven same-named pairs, and getForeignEntity only looks values up in it.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelA2FEnumMapper;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoDeviceOpenTypeEnumMapper implements
		IArgoModelA2FEnumMapper {

	private final Map<ArgoDeviceOpenType, SbtOpenType> argo2SbtMap;

	@Override
	public final AbstractSimplePojo getForeignEntity(final Enum pAcdpType) {

		// An enum of any other type throws ClassCastException here; null returns null, as does a
		// constant with no table entry.
		final ArgoDeviceOpenType typedValue = (ArgoDeviceOpenType) pAcdpType;
		if (null == typedValue) {
			return null;
		}
		// The value is returned as AbstractSimplePojo, so callers such as unwrapOpenType cast it
		// back to SbtOpenType.
		return this.argo2SbtMap.get(typedValue);
	}

	DefaultArgoDeviceOpenTypeEnumMapper() {

		final Map<ArgoDeviceOpenType, SbtOpenType> mappingTable;
		mappingTable = new HashMap<ArgoDeviceOpenType, SbtOpenType>();

		mappingTable.put(ArgoDeviceOpenType.NORMAL, SbtOpenType.NORMAL);
		mappingTable.put(ArgoDeviceOpenType.PASSAGE_MODE_OFF,
				SbtOpenType.PASSAGE_MODE_OFF);
		mappingTable.put(ArgoDeviceOpenType.PASSAGE_MODE_ON,
				SbtOpenType.PASSAGE_MODE_ON);
		mappingTable.put(ArgoDeviceOpenType.PASSAGE_MODE_TOGGLE,
				SbtOpenType.PASSAGE_MODE_TOGGLE);
		mappingTable.put(ArgoDeviceOpenType.VIP_MODE_OFF,
				SbtOpenType.VIP_MODE_OFF);
		mappingTable.put(ArgoDeviceOpenType.VIP_MODE_ON,
				SbtOpenType.VIP_MODE_ON);
		mappingTable.put(ArgoDeviceOpenType.VIP_MODE_TOGGLE,
				SbtOpenType.VIP_MODE_TOGGLE);

		this.argo2SbtMap = Collections.unmodifiableMap(mappingTable);
	}

}
