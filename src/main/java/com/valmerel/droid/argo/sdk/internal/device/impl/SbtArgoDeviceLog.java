/*
 * Reads blocks of device log entries by wrapping each request as an IO task and submitting it
 * through the shared IO handler; the blocking variant waits on the async variant's future.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLog;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;

import java.util.concurrent.Future;

/**
 * {@link ArgoDeviceLog} interface implementation class, running its requests as IO tasks
 * of the connected device.
 *
 * <br><br><b>See also</b>:
 * <br>{@link DefaultArgoSbtDeviceIoHandler}
 */
public final class SbtArgoDeviceLog implements ArgoDeviceLog {
    // Data
    private final DefaultArgoSbtDeviceIoHandler deviceIoHandler;

    // Constructors/initializers
    SbtArgoDeviceLog(final DefaultArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
        // Both read paths submit and wait through this handler, so it is required at construction.
        if (deviceIoHandler == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.deviceIoHandler = deviceIoHandler;
    }

    // Overridden methods from ArgoDeviceLog
    @Override
    public final ArgoLogEntriesBlock readEntriesBlock(
        final int startOffset, final int len
    )
    throws
        ArgoDeviceIoException,
        InterruptedException {
        // startOffset and len are handed to the task without any check here.
        final Future<ArgoLogEntriesBlock> ioFuture = this.readEntriesBlockAsync(startOffset, len);

        return deviceIoHandler.doWaitIoFutureDone(ioFuture);
    }

    @Override
    public final Future<ArgoLogEntriesBlock> readEntriesBlockAsync(final int startOffset, final int len) {
        // Wrap as IO task
        final SbtArgoTaskLogReadEntries task = new SbtArgoTaskLogReadEntries(
            deviceIoHandler, startOffset, len
        );

        // The handler's future is wrapped in an inner future class bound to this task instance.
        return task.new SbtDeviceIoTaskFuture<>(task.deviceIoHandler.submitIoTask(task));
    }
}
