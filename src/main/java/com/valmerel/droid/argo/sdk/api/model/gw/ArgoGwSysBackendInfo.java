package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Name and version of the backend software of a gateway.
 *
 * @see com.valmerel.droid.argo.sdk.api.gw.ArgoGateway#getSystemBackendInfo()
 */
public interface ArgoGwSysBackendInfo {

    String getName();

    String getVersion();
}
