package com.valmerel.droid.argo.sdk.api.model.log;

import java.util.List;

/**
 * A block of consecutive entries read from the event log of a lock.
 *
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLog#readEntriesBlock(int, int)
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLogNotif#dequeueEntriesBlock()
 */
public interface ArgoLogEntriesBlock {

    /**
     * @return The index of the first entry of the block within the log.
     */
    int getStartIndex();

    int getEntriesCount();

    /**
     * @return true if the log holds further entries after this block.
     */
    boolean isMoreAvailable();

    /**
     * @return The entries, in log order.
     */
    List<ArgoLogEntry> getEntries();
}
