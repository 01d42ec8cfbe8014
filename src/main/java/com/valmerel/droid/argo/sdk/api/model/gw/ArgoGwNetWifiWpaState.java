package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * State of the WPA supplicant of a gateway Wi-Fi interface. UNKNOWN stands for a state the SDK
 * does not recognise.
 */
public enum ArgoGwNetWifiWpaState {
    DISCONNECTED,
    INACTIVE,
    SCANNING,
    AUTHENTICATING,
    ASSOCIATING,
    ASSOCIATED,
    FOUR_WAY_HANDSHAKE,
    GROUP_HANDSHAKE,
    COMPLETED,
    UNKNOWN
}
