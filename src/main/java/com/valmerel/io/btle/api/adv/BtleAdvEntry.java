/*
 * Pairs an unsigned 8-bit advertising type code with its raw payload; the constructor guarantees a
 * type in 0..255 and a non-null payload.
 */
package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class BtleAdvEntry extends AbstractSimplePojo {

    private final int type;

    private final UBytes rawData;

    public BtleAdvEntry(final int type, final UBytes rawData) throws IllegalArgumentException {

        // For example, 256 or -1 is rejected, while 255 is accepted.
        if ((type < 0) || (type > 255))
            throw new IllegalArgumentException("argument out of range (UINT8)");

        if (rawData == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.type = type;
        this.rawData = rawData;
    }

    public final int getType() {
        return type;
    }

    public final UBytes getRawData() {
        return rawData;
    }
}
