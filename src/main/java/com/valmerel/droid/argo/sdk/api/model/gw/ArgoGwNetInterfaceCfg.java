package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Configuration of a network interface of a gateway.
 *
 * @see com.valmerel.droid.argo.sdk.api.gw.ArgoGateway#setNetInterfaceCfg(ArgoGwNetInterfaceCfg)
 */
public interface ArgoGwNetInterfaceCfg {

    /**
     * Setters return the builder, so calls chain until build().
     *
     * @see ArgoGatewayModelMgr#createNetInterfaceCfgBuilder()
     */
    interface Builder {

        Builder setIntfName(String value) throws IllegalArgumentException;

        Builder setWifiWpaSettings(ArgoGwNetWifiWpaSettings value) throws IllegalArgumentException;

        ArgoGwNetInterfaceCfg build();
    }

    String getIntfName();

    ArgoGwNetWifiWpaSettings getWifiWpaSettings();
}
