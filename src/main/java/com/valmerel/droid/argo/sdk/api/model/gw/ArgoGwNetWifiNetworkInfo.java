package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * The Wi-Fi network a gateway interface is associated with.
 *
 * @see ArgoGwNetWifiStatus#getNetworkInfo()
 */
public interface ArgoGwNetWifiNetworkInfo {

    ArgoGwNetMacAddress getBssid();

    String getSsid();

    int getWifiGen();
}
