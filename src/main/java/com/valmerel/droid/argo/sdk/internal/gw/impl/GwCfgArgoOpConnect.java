/*
 * Connects to one gateway as a Callable and publishes the result in a reference shared with the
 * caller. The call first removes and disconnects any gateway held in that reference. It then
 * creates a new io handler from the factory, connects it, and proves the link by fetching backend
 * info. Only after that probe succeeds is a GwCfgArgoGateway built and stored in the reference. On
 * a failure the new handler, if one was created, is disconnected and the reference is left empty.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Gwcfg client-based connect operation.
 */
final class GwCfgArgoOpConnect implements Callable<ArgoGateway> {

    // op state
    private final ArgoGwBtAddress address;
    private final ArgoGwBtConnectionSettings connSettings;
    /**
     * Shared slot for the current gateway; this operation empties it at the start and refills it
     * only on success.
     */
    private final AtomicReference<GwCfgArgoGateway> connectedGatewayRef;

    // external components
    private final DefaultArgoGwCfgIoHandlerFactory gwCfgIoHandlerFactory;
    /**
     * Only passed on to the factory for the new handler; this class never submits work to it
     * itself.
     */
    private final ExecutorService gwIoService;


    GwCfgArgoOpConnect(final ArgoGwBtAddress address,
                       final ArgoGwBtConnectionSettings connSettings,
                       final AtomicReference<GwCfgArgoGateway> connectedGatewayRef,
                       final DefaultArgoGwCfgIoHandlerFactory gwCfgIoHandlerFactory,
                       final ExecutorService gwIoService)
            throws IllegalArgumentException {

        if (address == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (connSettings == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (connectedGatewayRef == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (gwCfgIoHandlerFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (gwIoService == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.address = address;
        this.connSettings = connSettings;
        this.connectedGatewayRef = connectedGatewayRef;
        this.gwIoService = gwIoService;

        // external components
        this.gwCfgIoHandlerFactory = gwCfgIoHandlerFactory;
    }


    @Override
    public GwCfgArgoGateway call() throws Exception {
        return connectGateway();
    }


    private GwCfgArgoGateway connectGateway() throws ArgoGatewayConnectException {

        // ensure any currently connected gateway is disconnected to free resources. pop
        // it from the ref too; if we successfully connect to the target gateway, we simply
        // re-add the new current gateway to the ref
        final GwCfgArgoGateway currConnectedGateway = connectedGatewayRef.getAndSet(null);
        if (currConnectedGateway != null) {
            currConnectedGateway.getGwCfgIoHandler().disconnect();
        }

        // Declared outside the try so that both catch blocks can disconnect a handler created
        // before the failure; it stays null if the factory itself threw.
        DefaultArgoGwCfgIoHandler gwCfgIoHandler = null;

        try {

            // create the handler
            gwCfgIoHandler = gwCfgIoHandlerFactory
                    .createGwCfgIoHandler(address, connSettings, gwIoService);

            // initiate connection
            gwCfgIoHandler.connect();

            // establishing a connection with a (non-connectable) gw is non-sensical,
            // let's ensure we're indeed connected, by invoking an arbitrary cmd
            try {
                // The result is discarded; only whether the command succeeds matters. An interrupt
                // or a lost connection maps to IO_ERROR, while a command failure maps to
                // INCOMPATIBLE_DEVICE.
                gwCfgIoHandler.getCmdHandler().getSystemBackendInfo();
            } catch (final InterruptedException e) {
                throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.IO_ERROR, "interrupted", e);
            } catch (final GwCfgClientNotConnectedException e) {
                throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.IO_ERROR, "connection lost", e);
            } catch (final GwCfgClientCmdException e) {
                throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.INCOMPATIBLE_DEVICE,
                        "failed to fetch backend info", e);
            }

            final GwCfgArgoGateway connectedGateway = new GwCfgArgoGateway(address, gwCfgIoHandler);

            // Published only after the probe succeeded, so readers of the reference never get a
            // gateway that failed the check.
            connectedGatewayRef.set(connectedGateway);

            return connectedGateway;
        }

        // catch internal runtime errors
        catch (final RuntimeException e) {

            // Runtime failures from the factory, connect or gateway construction become
            // INTERNAL_ERROR with the original message appended. A runtime error from this cleanup
            // disconnect is swallowed so that the wrapped exception still reaches the caller.
            if (gwCfgIoHandler != null) {
                // we need to disconnect in case we established a successful connection
                try {
                    gwCfgIoHandler.disconnect();
                } catch (final RuntimeException ignored) {
                    // ignored
                }
            }

            throw new ArgoGatewayConnectException(ArgoGatewayConnectFailureCode.INTERNAL_ERROR,
                    "internal error - " + e.getMessage(), e);
        }

        // provide cleanup on connect errors
        catch (final ArgoGatewayConnectException e) {

            // Same cleanup for the mapped probe failures, which are rethrown unchanged. In both
            // failure paths the reference stays null, since it was cleared at the start and is set
            // only on success.
            if (gwCfgIoHandler != null) {
                try {
                    gwCfgIoHandler.disconnect();
                } catch (final RuntimeException ignored) {
                    // safety net for internal errors
                }
            }

            throw e;
        }
    }

}
