/*
 * Base for gateway configuration I/O jobs that run on an executor. call() refuses to start once
 * the task is marked canceled, runs the subclass's doCall(), and turns each client, interrupt and
 * runtime failure it catches into an ArgoGatewayIoException with a matching failure code. The
 * inner GwCfgIoTaskFuture wraps a future so that canceling it also sets this task's canceled flag.
 * Subclasses reach the connection, command handler and model adapter through the handler field.
 * The cancel flag is the only state the future and the task share.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdFailureException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdInvalidRequestException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdInvalidResponseException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdPipeException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdTimeoutException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/*package*/ abstract class AbstractArgoGwCfgIoTask<R> implements Callable<R> {
    /**
     * Package-private so subclasses can issue commands through it; the constructor accepts only
     * the default handler class, but the field keeps the interface type.
     */
    final IArgoGwCfgIoHandler gwCfgIoHandler;

    /**
     * Set by GwCfgIoTaskFuture.cancel, possibly from another thread, and read on the executor
     * thread at the start of call(); atomic so that write is visible there.
     */
    private final AtomicBoolean canceled = new AtomicBoolean(false);

    /**
     * Rejecting null here lets doCall and the command-error mapping below use the handler without
     * further checks.
     */
    AbstractArgoGwCfgIoTask(DefaultArgoGwCfgIoHandler gwCfgIoHandler) {
        if (gwCfgIoHandler == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.gwCfgIoHandler = gwCfgIoHandler;
    }

    @Override
    public R call() throws ArgoGatewayIoException {
        try {
            // The flag is read only here, so a cancel that arrives after doCall has started does
            // not stop it.
            if (canceled.get()) {
                throw new ArgoGatewayIoException(
                        ArgoGatewayIoFailureCode.IO_INTERRUPTED, "i/o task canceled by user");
            }

            return doCall();
        }
        catch (RuntimeException e) {
            throw new ArgoGatewayIoException(
                    ArgoGatewayIoFailureCode.INTERNAL_ERROR, "internal i/o execution error", e);
        }
        catch (GwCfgClientNotConnectedException e) {
            throw new ArgoGatewayIoException(
                    ArgoGatewayIoFailureCode.NOT_CONNECTED, e.getMessage(), e);
        }
        catch (GwCfgClientCmdFailureException e) {
            GwCfgCmdError cmdError = e.getCmdError();

            ArgoGatewayIoFailureCode ioErrorCode;

            // A failure that carries no command error cannot be translated, so it becomes
            // INTERNAL_ERROR; otherwise the model adapter maps the gateway's error to a failure
            // code.
            if (cmdError == null) {
                ioErrorCode = ArgoGatewayIoFailureCode.INTERNAL_ERROR;
            }
            else {
                ioErrorCode = gwCfgIoHandler.getModelAdapter().wrapCmdError(cmdError);
            }

            throw new ArgoGatewayIoException(ioErrorCode, e.getMessage(), e);
        }
        catch (GwCfgClientCmdInvalidRequestException e) {
            throw new ArgoGatewayIoException(
                    ArgoGatewayIoFailureCode.CMD_INVALID_REQUEST, e.getMessage(), e);
        }
        catch (GwCfgClientCmdInvalidResponseException e) {
            throw new ArgoGatewayIoException(
                    ArgoGatewayIoFailureCode.CMD_INVALID_RESPONSE, e.getMessage(), e);
        }
        catch (GwCfgClientCmdTimeoutException e) {
            throw new ArgoGatewayIoException(
                    ArgoGatewayIoFailureCode.CMD_TIMEOUT, "timeout", e);
        }
        catch (GwCfgClientCmdPipeException e) {
            throw new ArgoGatewayIoException(ArgoGatewayIoFailureCode.IO_GENERIC, e.getMessage(), e);
        }
        catch (GwCfgClientCmdException e) {
            throw new ArgoGatewayIoException(
                    ArgoGatewayIoFailureCode.INTERNAL_ERROR, e.getMessage(), e);
        }
        catch (InterruptedException e) {
            // An interrupt of the executor thread during doCall is reported with the same code as
            // a user cancel.
            throw new ArgoGatewayIoException(
                    ArgoGatewayIoFailureCode.IO_INTERRUPTED, "interrupted", e);
        }
    }

    /**
     * Does the actual I/O; it runs inside call(), which maps every checked exception listed here
     * to an ArgoGatewayIoException.
     */
    protected abstract R doCall() throws ArgoGatewayIoException,
            InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;

    /**
     * Called from GwCfgIoTaskFuture.cancel; it only raises the flag that call() checks before
     * doCall.
     */
    private void doCancel() {
        canceled.set(true);
    }

    /**
     * Non-static inner class, so each instance belongs to the task that created it and cancels
     * that task's flag.
     */
    final class GwCfgIoTaskFuture<V> implements Future<V> {

        private final Future<V> wrappedFuture;

        GwCfgIoTaskFuture(Future<V> wrappedFuture) throws IllegalArgumentException {
            if (wrappedFuture == null) {
                throw new IllegalArgumentException("'null' argument");
            }

            this.wrappedFuture = wrappedFuture;
        }

        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            //NOTE: ignore 'mayInterruptIfRunning' param
            doCancel();
            // Passes false so a running doCall is never interrupted; the return value is the
            // wrapped future's, e.g. false when it has already completed.
            return wrappedFuture.cancel(false);
        }

        @Override
        public final boolean isCancelled() {
            return wrappedFuture.isCancelled();
        }

        @Override
        public final boolean isDone() {
            return wrappedFuture.isDone();
        }

        /**
         * Results and failures come straight from the wrapped future; when it runs this task, a
         * failure from call() arrives as the cause of an ExecutionException.
         */
        @Override
        public final V get() throws ExecutionException, InterruptedException {
            return wrappedFuture.get();
        }

        @Override
        public final V get(long timeout, TimeUnit unit)
                throws ExecutionException, InterruptedException, TimeoutException {
            return wrappedFuture.get(timeout, unit);
        }
    }
}
