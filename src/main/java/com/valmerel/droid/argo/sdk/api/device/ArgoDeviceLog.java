package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;

import java.util.concurrent.Future;

/**
 * Access to the event log of a connected lock.
 *
 * @see ArgoDevice#getLog()
 */
public interface ArgoDeviceLog {

    /**
     * Reads a block of log entries.
     *
     * @param startOffset The offset of the first entry to read.
     * @param len The number of entries to read.
     * @return The block read.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    ArgoLogEntriesBlock readEntriesBlock(int startOffset, int len) throws ArgoDeviceIoException, InterruptedException;
    Future<ArgoLogEntriesBlock> readEntriesBlockAsync(int startOffset, int len);
}
