package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * A Wi-Fi network found by a gateway scan.
 *
 * @see com.valmerel.droid.argo.sdk.api.gw.ArgoGateway#getNetWifiScanResults(String)
 */
public interface ArgoGwNetWifiScanResult {

    ArgoGwNetMacAddress getBssid();

    String getSsid();

    String getBand();

    boolean isBand24Ghz();

    boolean isBand5Ghz();

    int getSignalStrength();

    /**
     * @return The capabilities of the network as reported by the gateway, such as "WPA2".
     */
    String getCapabilities();
}
