/*
 * Starts gateway connections. Each connectAsync call checks its arguments and queues a connect
 * operation on one shared single-thread executor, returning that operation's future. The executor
 * and the connected-gateway reference are created here and given to every GwCfgArgoOpConnect, so
 * those operations run one at a time in submission order and share one slot for the connected
 * gateway.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGatewayMgr;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultArgoGatewayMgr implements IArgoGatewayMgr {

    private final ExecutorService gwIoService = Executors.newSingleThreadExecutor();
    private final AtomicReference<GwCfgArgoGateway> connectedGatewayRef =
            new AtomicReference<GwCfgArgoGateway>(null);
    private final DefaultArgoGwCfgIoHandlerFactory gwCfgIoHandlerFactory;

    /**
     * Accepts a null factory; connectAsync then fails every connect through its returned future
     * instead of throwing here.
     */
    public DefaultArgoGatewayMgr(DefaultArgoGwCfgIoHandlerFactory gwCfgIoHandlerFactory)
            throws IllegalArgumentException {
        this.gwCfgIoHandlerFactory = gwCfgIoHandlerFactory;
    }

    @Override
    public final Future<ArgoGateway> connectAsync(
            ArgoGwBtAddress gatewayBtAddress, ArgoGwBtConnectionSettings connectionSettings)
            throws IllegalArgumentException {
        if (gatewayBtAddress == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (connectionSettings == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (gwCfgIoHandlerFactory == null) {
            // no gateway link keys (see DefaultArgoSdkMgrFactory): the connect fails through its future
            return gwIoService.submit(new Callable<ArgoGateway>() {
                @Override
                public ArgoGateway call() throws ArgoGatewayConnectException {
                    // Thrown on the executor thread, so the caller sees it as the cause of an
                    // ExecutionException from the future's get().
                    throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.INTERNAL_ERROR, "no gateway link keys");
                }
            });
        }
        return gwIoService.submit(
                new GwCfgArgoOpConnect(
                        gatewayBtAddress, connectionSettings,
                        connectedGatewayRef, gwCfgIoHandlerFactory, gwIoService));
    }
}
