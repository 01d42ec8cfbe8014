package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * MAC address of a network seen by a gateway, such as the BSSID of a Wi-Fi network.
 */
public interface ArgoGwNetMacAddress {

    String getAsHexString();

    byte[] getAsByteArr();
}
