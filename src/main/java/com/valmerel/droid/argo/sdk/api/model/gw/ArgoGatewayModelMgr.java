package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Entry point for the gateway model objects: address factory, defaults and builders.
 *
 * @see com.valmerel.droid.argo.sdk.api.ArgoSdkMgr#getGatewayModelMgr()
 */
public interface ArgoGatewayModelMgr {

    ArgoGwAddressFactory getGwBtAddressFactory();

    ArgoGwNetWifiWpaSettings.Builder createNetWifiWpaSettingsBuilder();

    /**
     * @return Settings with an empty SSID and security type NONE.
     */
    ArgoGwNetWifiWpaSettings getDefaultNetWifiWpaSettings();

    ArgoGwNetInterfaceCfg.Builder createNetInterfaceCfgBuilder();
}
