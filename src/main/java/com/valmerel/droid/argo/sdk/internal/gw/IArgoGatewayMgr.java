/*
 * Declares how a gateway connection is opened: connectAsync takes a Bluetooth address and
 * connection settings and returns a Future for the ArgoGateway.
 */
package com.valmerel.droid.argo.sdk.internal.gw;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;

import java.util.concurrent.Future;

public interface IArgoGatewayMgr {

    Future<ArgoGateway> connectAsync(ArgoGwBtAddress argoGwBtAddress,
                                     ArgoGwBtConnectionSettings argoGwBtConnectionSettings)
            throws IllegalArgumentException;

}
