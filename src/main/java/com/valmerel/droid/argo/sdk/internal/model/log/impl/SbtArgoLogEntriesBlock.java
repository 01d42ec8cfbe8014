/*
 * Holds one block of decoded log entries as an immutable value: its index in the device log,
 * whether more entries remain, and the entries themselves.
 */
package com.valmerel.droid.argo.sdk.internal.model.log.impl;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntry;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A block of decoded device log entries. The entry list is copied and cannot be changed.
 *
 * @see DefaultArgoSbtLogModelAdapter
 */
final class SbtArgoLogEntriesBlock extends AbstractSimplePojo implements ArgoLogEntriesBlock {

    private final int startIndex;
    private final boolean moreAvailable;
    private final List<ArgoLogEntry> entries;

    /**
     * Rejects a null list or a negative start index with IllegalArgumentException. An empty list
     * is allowed, which is what the log adapter passes when zero entries were sent.
     */
    SbtArgoLogEntriesBlock(final int startIndex, final boolean moreAvailable, final List<ArgoLogEntry> entries)
            throws IllegalArgumentException {
        if (entries == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (startIndex < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.startIndex = startIndex;
        this.moreAvailable = moreAvailable;
        // Copying before wrapping keeps later changes to the caller's list out of this block.
        // Callers of getEntries that try to modify the result get UnsupportedOperationException.
        this.entries = Collections.unmodifiableList(new ArrayList<ArgoLogEntry>(entries));
    }

    @Override
    public final int getStartIndex() {
        return this.startIndex;
    }

    @Override
    public final int getEntriesCount() {
        return this.entries.size();
    }

    @Override
    public final boolean isMoreAvailable() {
        return this.moreAvailable;
    }

    @Override
    public final List<ArgoLogEntry> getEntries() {
        return this.entries;
    }
}
