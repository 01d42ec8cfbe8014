/*
 * Declares the I/O side of a gateway configuration session: connecting and disconnecting,
 * reporting the ATT MTU, and running tasks with submitIoTask. Their futures are awaited with
 * doWaitIoFutureDone, which reports failures as ArgoGatewayIoException. It also exposes the
 * session's model adapter and command handler.
 */
package com.valmerel.droid.argo.sdk.internal.gw;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGwCfgModelAdapter;
import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface IArgoGwCfgIoHandler {

    boolean isConnected();

    void connect() throws ArgoGatewayConnectException;

    void disconnect();

    int getAttMtu();

    <R> Future<R> submitIoTask(Callable<R> task) throws IllegalArgumentException;

    <R> R doWaitIoFutureDone(Future<R> ioFuture)
            throws ArgoGatewayIoException, InterruptedException;

    DefaultArgoGwCfgModelAdapter getModelAdapter();
    DefaultGwCfgClientCmdHandler getCmdHandler();

}
