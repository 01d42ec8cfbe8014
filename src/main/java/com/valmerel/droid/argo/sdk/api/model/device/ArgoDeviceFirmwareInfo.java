package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Name and version of a lock firmware. Instances order by base name, then by version text.
 *
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDeviceFirmwareUpdMgr
 */
public interface ArgoDeviceFirmwareInfo extends Comparable<ArgoDeviceFirmwareInfo> {

    String getBaseName();

    String getFullName();

    String getVersionText();

    int getVersionInt();
}
