package com.valmerel.iclc.io.transfer.raw;

import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A received raw data packet.
 *
 * @see com.valmerel.iclc.io.transfer.raw.impl.RawPacketFactory
 */
public interface IRawPacket {

    /**
     * Returns the packet data.
     *
     * @return the data; never {@code null}
     */
    UBytes getPayload();
}
