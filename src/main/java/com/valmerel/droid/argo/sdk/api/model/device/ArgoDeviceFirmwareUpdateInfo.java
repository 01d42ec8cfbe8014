package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * An available firmware update: the firmware currently installed and the one that replaces it.
 *
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDeviceFirmwareUpdMgr#getUpdateInfos()
 */
public interface ArgoDeviceFirmwareUpdateInfo {

    ArgoDeviceFirmwareInfo getCurrentFirmwareInfo();

    ArgoDeviceFirmwareInfo getAvailableFirmwareInfo();
}
