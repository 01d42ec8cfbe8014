package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;

/**
 * Base of the device I/O tasks that report their progress. The listener is optional; when set, it
 * is told on the main thread when the task starts, of each progress step, and when the task ends,
 * whether it succeeded or not.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
/*package*/ abstract class AbstractSbtArgoDeviceIoTaskWithProgress<R> extends AbstractSbtArgoDeviceIoTask<R> {

    /* main thread handler, progress callbacks are posted to it */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /* the listener, may be 'null' */
    final ArgoTaskProgressListener progressListener;

    AbstractSbtArgoDeviceIoTaskWithProgress(final IArgoSbtDeviceIoHandler deviceIoHandler,
                                            final ArgoTaskProgressListener progressListener)
            throws IllegalArgumentException {
        super(deviceIoHandler);

        this.progressListener = progressListener;
    }

    @Override
    public R call() throws ArgoDeviceIoException {
        doFireTaskStarted();
        try {
            return super.call();
        }
        finally {
            doFireTaskFinished();
        }
    }

    private void doFireTaskStarted() {
        final ArgoTaskProgressListener listener = this.progressListener;
        if (listener == null) {
            return;
        }
        this.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTaskStarted();
            }
        });
    }

    /**
     * Reports the progress reached so far, out of the given maximum.
     */
    protected final void doFireTaskProgress(final int currentProgress, final int maxProgress) {
        final ArgoTaskProgressListener listener = this.progressListener;
        if (listener == null) {
            return;
        }
        this.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTaskProgress(currentProgress, maxProgress);
            }
        });
    }

    private void doFireTaskFinished() {
        final ArgoTaskProgressListener listener = this.progressListener;
        if (listener == null) {
            return;
        }
        this.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTaskFinished();
            }
        });
    }
}
