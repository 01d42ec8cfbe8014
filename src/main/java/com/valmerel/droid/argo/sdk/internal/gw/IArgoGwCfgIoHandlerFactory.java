/*
 * Declares how a gateway configuration I/O handler is created from a Bluetooth address, connection
 * settings and an ExecutorService; creation may fail with ArgoGatewayConnectException.
 */
package com.valmerel.droid.argo.sdk.internal.gw;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.internal.gw.impl.DefaultArgoGwCfgIoHandler;

import java.util.concurrent.ExecutorService;

public interface IArgoGwCfgIoHandlerFactory {

    /**
     * Returns the concrete DefaultArgoGwCfgIoHandler rather than the interface type.
     */
    DefaultArgoGwCfgIoHandler createGwCfgIoHandler(ArgoGwBtAddress argoGwBtAddress,
                                                   ArgoGwBtConnectionSettings argoGwBtConnectionSettings,
                                                   ExecutorService executorService)
            throws IllegalArgumentException, ArgoGatewayConnectException;

}
