package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * A network interface of a gateway.
 *
 * @see com.valmerel.droid.argo.sdk.api.gw.ArgoGateway#getNetInterfaces()
 */
public interface ArgoGwNetInterfaceInfo {

    String getName();

    boolean isWifi();
}
