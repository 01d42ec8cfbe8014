package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Security of a Wi-Fi network joined by a gateway.
 */
public enum ArgoGwNetWifiWpaSecurityType {
    NONE,
    WPA_PSK,
    WPA2_PSK
}
