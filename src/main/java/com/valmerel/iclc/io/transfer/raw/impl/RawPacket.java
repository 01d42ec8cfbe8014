package com.valmerel.iclc.io.transfer.raw.impl;

import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * An immutable raw data packet with the timestamp of its creation.
 *
 * @see RawPacketFactory
 */
public final class RawPacket extends AbstractSimplePojo implements IRawPacket {

    /* -- fields -- */

    /** creation timestamp in milliseconds */
    private final long timestampMs;

    private final UBytes payload;

    /* -- construction -- */

    /**
     * @param timestampMs creation timestamp in milliseconds
     * @param payload     the packet data; must not be {@code null}
     * @throws IllegalArgumentException if {@code payload==null}
     */
    public RawPacket(final long timestampMs, final UBytes payload) throws IllegalArgumentException {
        if (payload == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.timestampMs = timestampMs;
        this.payload = payload;
    }

    /* -- IRawPacket -- */

    @Override
    public final UBytes getPayload() {
        return this.payload;
    }
}
