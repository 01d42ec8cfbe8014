/*
 * Owns one gateway configuration client connection and the command handler built on it, and runs
 * gateway I/O on an executor supplied by the caller. connect() opens the stacked connection,
 * records the BLE link's ATT MTU and translates nested connection failures into
 * ArgoGatewayConnectException codes. submitIoTask queues work on the executor, and
 * doWaitIoFutureDone blocks for its result, turning executor-level failures back into
 * ArgoGatewayIoException. The MTU reference is the only field here whose content changes after
 * construction.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGwCfgModelAdapter;
import com.valmerel.io.btle.api.IBtleSlipClientConnectionInfoProvider;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleSlipClientConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientConnectFailedException;
import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandler;
import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientConnectFailedException;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultArgoGwCfgIoHandler implements IArgoGwCfgIoHandler {

    private final SimpleStackedGwCfgClientConnection gwCfgClientConnection;
    private final IBtleSlipClientConnectionInfoProvider btleConnInfoProvider;

    private final DefaultGwCfgClientCmdHandler gwCfgClientCmdHandler;
    private final DefaultArgoGwCfgModelAdapter modelAdapter;
    private final ExecutorService gwIoService;

    /**
     * Holds the MTU of the current link; it starts at 23 and is reset to it on each connect.
     * Atomic so getAttMtu can run on a thread other than the one connecting.
     */
    private final AtomicReference<Integer> attMtuRef = new AtomicReference<Integer>(23);

    public DefaultArgoGwCfgIoHandler(
            DefaultArgoGwCfgModelAdapter argoGwCfgModelAdapter,
            DefaultGwCfgClientCmdHandlerFactory gwCfgClientCmdHandlerFactory,
            SimpleStackedGwCfgClientConnection gwCfgClientConnection,
            IBtleSlipClientConnectionInfoProvider btleConnInfoProvider,
            ExecutorService gwIoService) throws IllegalArgumentException {
        if (argoGwCfgModelAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (gwCfgClientCmdHandlerFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (gwCfgClientConnection == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (btleConnInfoProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (gwIoService == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.modelAdapter = argoGwCfgModelAdapter;
        this.gwCfgClientConnection = gwCfgClientConnection;
        // Created once and bound to this connection; connect() and disconnect() do not replace it.
        this.gwCfgClientCmdHandler =
                gwCfgClientCmdHandlerFactory.createCmdHandler(gwCfgClientConnection);
        this.btleConnInfoProvider = btleConnInfoProvider;
        this.gwIoService = gwIoService;
    }

    @Override
    public final DefaultArgoGwCfgModelAdapter getModelAdapter() {
        return modelAdapter;
    }

    @Override
    public final int getAttMtu() {
        return attMtuRef.get();
    }

    @Override
    public final void connect() throws ArgoGatewayConnectException {
        try {
            // Reset before connecting so a failed attempt, or a link that can't report its MTU,
            // leaves the starting value instead of a previous link's MTU.
            attMtuRef.set(23);
            gwCfgClientConnection.connect();

            if (btleConnInfoProvider != null) {
                try {
                    int btleLinkAttMtu = btleConnInfoProvider.getAttMtu();
                    attMtuRef.set(btleLinkAttMtu);
                }
                catch (BtleSlipClientNotConnectedException e) {
                    // ignore
                }
            }
        }
        catch (GwCfgClientConnectFailedException e) {
            // The BLE failure may be wrapped once or twice: the gateway-level exception's cause is
            // either the BLE failure itself or a CSL connect failure whose own cause is checked
            // next.
            Throwable rootCause = e.getCause();
            if (rootCause instanceof CslClientConnectFailedException) {
                rootCause = rootCause.getCause();
            }

            // Maps the BLE error code to a connect failure code. Example: a gateway failure caused
            // by a CSL failure caused by BLE code 10 ends as TIMEOUT; a code none of the branches
            // handles, e.g. 5, falls through to the IO_ERROR at the end with the outer message.
            if (rootCause instanceof BtleSlipClientConnectFailedException) {
                int btleErrorCode = ((BtleSlipClientConnectFailedException) rootCause).getErrorCode();

                // For code 2 the cause is inspected once more: an unpowered adapter becomes
                // BT_DISABLED with that cause's message, anything else IO_ERROR.
                if (btleErrorCode == 2) {
                    Throwable action_not_permitted_exc_rootCause = rootCause.getCause();

                    if (action_not_permitted_exc_rootCause instanceof BtleAdapterNotPoweredException) {
                        throw new ArgoGatewayConnectException(
                                ArgoGatewayConnectFailureCode.BT_DISABLED,
                                action_not_permitted_exc_rootCause.getMessage(), e);
                    }

                    throw new ArgoGatewayConnectException(
                            ArgoGatewayConnectFailureCode.IO_ERROR, rootCause.getMessage(), e);
                }
                else if (btleErrorCode == 3 || btleErrorCode == 4) {
                    throw new ArgoGatewayConnectException(
                            ArgoGatewayConnectFailureCode.INTERNAL_ERROR, rootCause.getMessage(), e);
                }
                else if (btleErrorCode == 10) {
                    throw new ArgoGatewayConnectException(
                            ArgoGatewayConnectFailureCode.TIMEOUT, rootCause.getMessage(), e);
                }
                else if (btleErrorCode == 11) {
                    throw new ArgoGatewayConnectException(
                            ArgoGatewayConnectFailureCode.IO_ERROR, rootCause.getMessage(), e);
                }
                else if (btleErrorCode == 13) {
                    throw new ArgoGatewayConnectException(
                            ArgoGatewayConnectFailureCode.INCOMPATIBLE_DEVICE,
                            rootCause.getMessage(), e);
                }
            }
            else if (rootCause instanceof RuntimeException) {
                throw new ArgoGatewayConnectException(
                        ArgoGatewayConnectFailureCode.INTERNAL_ERROR,
                        "internal error - details: " + rootCause, e);
            }

            // Reached for every other cause, including a BLE failure whose code matched none of
            // the branches above.
            throw new ArgoGatewayConnectException(
                    ArgoGatewayConnectFailureCode.IO_ERROR, e.getMessage(), e);
        }
    }

    @Override
    public final void disconnect() {
        gwCfgClientConnection.disconnect();
    }

    @Override
    public final boolean isConnected() {
        return gwCfgClientConnection.isConnected();
    }

    @Override
    public final DefaultGwCfgClientCmdHandler getCmdHandler() {
        return gwCfgClientCmdHandler;
    }

    @Override
    public final <R> Future<R> submitIoTask(Callable<R> gwIoCallable) throws IllegalArgumentException {
        if (gwIoCallable == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        return gwIoService.submit(gwIoCallable);
    }

    @Override
    public final <R> R doWaitIoFutureDone(Future<R> gwIoFuture)
            throws ArgoGatewayIoException, InterruptedException {
        try {
            // Blocks with no timeout until the task finishes.
            return gwIoFuture.get();
        }
        catch (InterruptedException e) {
            // An interrupted waiter cancels the pending task so it doesn't keep running with no
            // one waiting, then rethrows so the caller sees the interrupt. If the future is a
            // GwCfgIoTaskFuture, the true argument is ignored and a running task is not
            // interrupted.
            if (!gwIoFuture.isDone()) {
                gwIoFuture.cancel(true);
            }
            throw e;
        }
        catch (ExecutionException e) {
            // Task failures arrive wrapped: an ArgoGatewayIoException from the task, such as those
            // mapped by AbstractArgoGwCfgIoTask.call, is rethrown unchanged, and any other cause
            // becomes INTERNAL_ERROR naming it.
            Throwable rootCause = e.getCause();

            if (rootCause instanceof ArgoGatewayIoException) {
                throw (ArgoGatewayIoException)rootCause;
            }

            throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.INTERNAL_ERROR,
                    "unexpected i/o task failure: " + rootCause, e);
        }
        catch (CancellationException e) {
            throw new ArgoGatewayIoException(
                    ArgoGatewayIoFailureCode.IO_INTERRUPTED, "i/o task canceled", e);
        }
        catch (RuntimeException e) {
            throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.INTERNAL_ERROR,
                    "internal error", e);
        }
    }
}
