package com.valmerel.io.simplybt.core.model;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Request for a block of entries: the index of the first entry and how many entries to read at
 * most. Both are unsigned 16-bit values.
 *
 * @see com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadBlockRequestCodec
 */
public final class SbtReadBlockRequest extends AbstractSimplePojo {

    private final int index;
    private final int count;

    public SbtReadBlockRequest(int index, int count) throws IllegalArgumentException {
        if (index < 0 || index > 0XFFFF) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        if (count < 0 || count > 0XFFFF) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.index = index;
        this.count = count;
    }

    public final int getIndex() {
        return index;
    }

    public final int getCount() {
        return count;
    }

}
