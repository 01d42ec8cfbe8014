package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Pre-shared key of a WPA Wi-Fi network, as raw bytes.
 *
 * @see ArgoGwNetWifiWpaSettings.Builder#setPsk(ArgoGwNetWifiPsk)
 */
public interface ArgoGwNetWifiPsk {

    byte[] getAsByteArr();
}
