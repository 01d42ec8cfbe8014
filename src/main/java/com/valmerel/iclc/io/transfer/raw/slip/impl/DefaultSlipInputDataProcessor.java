package com.valmerel.iclc.io.transfer.raw.slip.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.ArrayDeque;

/**
 * A (not thread safe) SLIP (RFC 1055) packet deframer.
 * <p>
 * Bytes are given in chunks of any size; the state of an unfinished packet is kept between calls,
 * and finished packets are queued until polled. END closes a packet, ESC ESC_END stands for END and
 * ESC ESC_ESC for ESC. Empty packets (END END) are dropped. After ESC, any other byte is kept as
 * it is, as RFC 1055 does for this protocol violation.
 *
 * @see DefaultSlipOutputDataProcessor
 */
public final class DefaultSlipInputDataProcessor {

    /** frame end */
    private static final byte END = (byte) 0xC0;

    /** frame escape */
    private static final byte ESC = (byte) 0xDB;

    /** escaped frame end */
    private static final byte ESC_END = (byte) 0xDC;

    /** escaped frame escape */
    private static final byte ESC_ESC = (byte) 0xDD;

    /* -- internal -- */

    /** bytes of the packet being received */
    private final DefaultByteArrEncoder packetData = new DefaultByteArrEncoder();

    /** finished packets, oldest first */
    private final ArrayDeque<UBytes> packets = new ArrayDeque<UBytes>();

    /** true: the last byte was ESC */
    private boolean escaped = false;

    /**
     * Processes received bytes.
     *
     * @param data   the received bytes; must not be {@code null}
     * @param offset index of the first byte to process
     * @param length amount of bytes to process
     * @throws IllegalArgumentException if {@code data==null}, {@code offset<0} or {@code length<0}
     * @throws IndexOutOfBoundsException if the range exceeds {@code data}
     */
    public final void process(final byte[] data, final int offset, final int length)
            throws IllegalArgumentException, IndexOutOfBoundsException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (offset < 0 || length < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (offset + length > data.length) {
            throw new IndexOutOfBoundsException("end index: " + (offset + length) + "; max index: " + data.length);
        }

        for (int i = offset; i < offset + length; i++) {
            final byte b = data[i];

            if (this.escaped) {
                this.escaped = false;
                if (b == ESC_END) {
                    addByte(END);
                } else if (b == ESC_ESC) {
                    addByte(ESC);
                } else {
                    addByte(b);
                }
            } else if (b == END) {
                // An END right after another END (or at the start) ends an empty packet.
                if (this.packetData.getLength() > 0) {
                    this.packets.add(this.packetData.getUBytesArr());
                    this.packetData.reset();
                }
            } else if (b == ESC) {
                this.escaped = true;
            } else {
                addByte(b);
            }
        }
    }

    /**
     * Returns and removes the oldest finished packet.
     *
     * @return the packet data, or {@code null} if no packet is finished
     */
    public final UBytes pollPacket() {
        return this.packets.poll();
    }

    /**
     * @return the amount of bytes of the packet being received, not finished yet
     */
    public final int getPendingLength() {
        return this.packetData.getLength();
    }

    private void addByte(final byte b) {
        this.packetData.addUInt8(b & 0xFF);
    }
}
