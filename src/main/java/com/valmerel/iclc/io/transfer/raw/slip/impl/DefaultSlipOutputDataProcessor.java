package com.valmerel.iclc.io.transfer.raw.slip.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.utils.lang.array.IBytes;

/**
 * A thread safe SLIP (RFC 1055) packet framer.
 * <p>
 * A packet is sent as END, its bytes with END replaced by ESC ESC_END and ESC by ESC ESC_ESC,
 * then END. The leading END flushes any noise the receiver collected, which it drops as an empty
 * packet; e.g. 0x01, 0xC0, 0xDB gives 0xC0, 0x01, 0xDB, 0xDC, 0xDB, 0xDD, 0xC0.
 *
 * @see DefaultSlipInputDataProcessor
 */
public final class DefaultSlipOutputDataProcessor {

    /** frame end */
    private static final int END = 0xC0;

    /** frame escape */
    private static final int ESC = 0xDB;

    /** escaped frame end */
    private static final int ESC_END = 0xDC;

    /** escaped frame escape */
    private static final int ESC_ESC = 0xDD;

    /**
     * Frames one packet.
     *
     * @param packet the packet data; must not be {@code null}
     * @return the framed bytes
     * @throws IllegalArgumentException if {@code packet==null}
     */
    public final byte[] process(final IBytes packet) throws IllegalArgumentException {
        if (packet == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final int length = packet.length();
        // two END bytes, and room for a few escapes
        final DefaultByteArrEncoder encoder = new DefaultByteArrEncoder(length + (length / 8) + 2);

        encoder.addUInt8(END);
        for (int i = 0; i < length; i++) {
            final int b = packet.get(i) & 0xFF;
            if (b == END) {
                encoder.addUInt8(ESC);
                encoder.addUInt8(ESC_END);
            } else if (b == ESC) {
                encoder.addUInt8(ESC);
                encoder.addUInt8(ESC_ESC);
            } else {
                encoder.addUInt8(b);
            }
        }
        encoder.addUInt8(END);

        return encoder.getBytes();
    }
}
