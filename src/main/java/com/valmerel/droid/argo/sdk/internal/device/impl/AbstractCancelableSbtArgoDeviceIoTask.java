package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.AbstractSbtClientTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Cancel support of the device I/O tasks: the cancel flag, the SBT client task currently run on
 * behalf of the I/O task, and the future handed out for a submitted I/O task. It is kept apart
 * from the generic task class so that the future can also be created through a task held as a
 * raw type.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
/*package*/ abstract class AbstractCancelableSbtArgoDeviceIoTask {

    /* cancel flag, set once by the future */
    private final AtomicBoolean canceled = new AtomicBoolean(false);

    /* SBT client task currently running, if any */
    private final AtomicReference<AbstractSbtClientTask> runningSbtTaskRef =
            new AtomicReference<AbstractSbtClientTask>(null);

    AbstractCancelableSbtArgoDeviceIoTask() {
        super();
    }

    /**
     * Marks the task as canceled and asks a running SBT client task to stop. A task that has not
     * started yet fails at once when it starts.
     */
    private void doCancel() {
        this.canceled.set(true);
        final AbstractSbtClientTask sbtTask = this.runningSbtTaskRef.get();
        if (sbtTask != null) {
            sbtTask.cancel();
        }
    }

    /**
     * @throws ArgoDeviceIoException with IO_INTERRUPTED once the task has been canceled
     */
    protected final void doCheckCanceled() throws ArgoDeviceIoException {
        if (this.canceled.get()) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.IO_INTERRUPTED, "i/o task canceled by user");
        }
    }

    /**
     * Runs the SBT client task in the calling thread. While it runs, canceling this I/O task also
     * cancels the SBT client task.
     */
    protected final Object doRunCancelableSbtTask(final AbstractSbtClientTask sbtTask)
            throws ArgoDeviceIoException,
                   InterruptedException,
                   SbtClientNotConnectedException,
                   SbtClientCmdException,
                   SbtClientTaskException {
        if (sbtTask == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.runningSbtTaskRef.set(sbtTask);
        try {
            // A cancel that came before the task was registered is caught here.
            doCheckCanceled();
            return sbtTask.call();
        }
        finally {
            this.runningSbtTaskRef.set(null);
        }
    }

    /**
     * Future of a submitted I/O task. Canceling it cancels the task itself, which stops at its
     * next check instead of being interrupted.
     */
    final class SbtDeviceIoTaskFuture<V> implements Future<V> {

        private final Future<V> wrappedFuture;

        SbtDeviceIoTaskFuture(final Future<V> wrappedFuture) throws IllegalArgumentException {
            if (wrappedFuture == null) {
                throw new IllegalArgumentException("'null' argument");
            }

            this.wrappedFuture = wrappedFuture;
        }

        @Override
        public final boolean cancel(final boolean mayInterruptIfRunning) {
            //NOTE: ignore 'mayInterruptIfRunning' param
            doCancel();
            return this.wrappedFuture.cancel(false);
        }

        @Override
        public final boolean isCancelled() {
            return this.wrappedFuture.isCancelled();
        }

        @Override
        public final boolean isDone() {
            return this.wrappedFuture.isDone();
        }

        @Override
        public final V get() throws ExecutionException, InterruptedException {
            return this.wrappedFuture.get();
        }

        @Override
        public final V get(final long timeout, final TimeUnit unit)
                throws ExecutionException, InterruptedException, TimeoutException {
            return this.wrappedFuture.get(timeout, unit);
        }
    }
}
