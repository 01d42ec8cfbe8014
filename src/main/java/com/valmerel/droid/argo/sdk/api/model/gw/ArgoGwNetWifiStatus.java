package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Status of a Wi-Fi interface of a gateway.
 *
 * @see com.valmerel.droid.argo.sdk.api.gw.ArgoGateway#getNetWifiStatus(String)
 */
public interface ArgoGwNetWifiStatus {

    ArgoGwNetWifiWpaState getWpaState();

    int getRsna4WayHsFailures();

    boolean hasNetworkInfo();

    ArgoGwNetWifiNetworkInfo getNetworkInfo();
}
