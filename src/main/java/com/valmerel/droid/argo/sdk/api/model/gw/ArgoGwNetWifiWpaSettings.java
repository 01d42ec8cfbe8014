package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * WPA settings of the Wi-Fi network a gateway joins. The network is secured either by a
 * passphrase or by a pre-shared key.
 */
public interface ArgoGwNetWifiWpaSettings {

    /**
     * Setters return the builder, so calls chain until build(). The security type must be set
     * before build().
     *
     * @see ArgoGatewayModelMgr#createNetWifiWpaSettingsBuilder()
     */
    interface Builder {

        Builder setSsid(String ssid) throws IllegalArgumentException;

        Builder setSecurityType(ArgoGwNetWifiWpaSecurityType securityType) throws IllegalArgumentException;

        Builder setPassphrase(String passphrase);

        Builder setPsk(ArgoGwNetWifiPsk psk);

        ArgoGwNetWifiWpaSettings build();
    }

    String getSsid();

    boolean hasValidSsid();

    ArgoGwNetWifiWpaSecurityType getSecurityType();

    boolean hasValidPassphrase();

    String getPassphrase();

    boolean hasPsk();

    ArgoGwNetWifiPsk getPsk();
}
