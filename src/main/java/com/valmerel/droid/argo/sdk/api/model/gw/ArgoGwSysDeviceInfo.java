package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * System information of a gateway device.
 *
 * @see com.valmerel.droid.argo.sdk.api.gw.ArgoGateway#getSystemDeviceInfo()
 */
public interface ArgoGwSysDeviceInfo {

    String getHostname();

    String getImage();

    String getKernelVersion();

    String getHwModel();
}
