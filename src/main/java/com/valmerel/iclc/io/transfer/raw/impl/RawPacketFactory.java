package com.valmerel.iclc.io.transfer.raw.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;

/**
 * A thread safe factory of {@link RawPacket} objects, stamped with the time of creation.
 */
public final class RawPacketFactory {

    /** source of the packet timestamps */
    protected final ITimestampProvider timestampProvider;

    /**
     * @param timestampProvider source of the packet timestamps; must not be {@code null}
     * @throws IllegalArgumentException if {@code timestampProvider==null}
     */
    public RawPacketFactory(final ITimestampProvider timestampProvider) throws IllegalArgumentException {
        if (timestampProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.timestampProvider = timestampProvider;
    }

    /**
     * Creates a packet stamped with the current time.
     *
     * @param payload the packet data; must not be {@code null}
     * @return a new packet
     * @throws IllegalArgumentException if {@code payload==null}
     */
    public final RawPacket createPacket(final UBytes payload) throws IllegalArgumentException {
        if (payload == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new RawPacket(this.timestampProvider.getMs(), payload);
    }
}
