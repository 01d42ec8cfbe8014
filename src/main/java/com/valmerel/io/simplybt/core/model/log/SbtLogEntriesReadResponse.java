package com.valmerel.io.simplybt.core.model.log;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A block of log entries read from a device: how many entries were sent in this block, how many
 * are left to read, and the raw entry data as received.
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse
 */
public final class SbtLogEntriesReadResponse extends AbstractSimplePojo {

    private final int sent;
    private final int remaining;
    private final UBytes entriesData;

    public SbtLogEntriesReadResponse(int sent, int remaining, UBytes entriesData) throws IllegalArgumentException {
        if (sent < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (remaining < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (entriesData == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.sent = sent;
        this.remaining = remaining;
        this.entriesData = entriesData;
    }

    public final int getSent() {
        return sent;
    }

    public final int getRemaining() {
        return remaining;
    }

    public final UBytes getEntriesData() {
        return entriesData;
    }

}
