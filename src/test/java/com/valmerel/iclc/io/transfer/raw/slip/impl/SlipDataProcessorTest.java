package com.valmerel.iclc.io.transfer.raw.slip.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.valmerel.iclc.utils.lang.array.UBytes;

import org.junit.Test;

/**
 * SLIP (RFC 1055) framing and escaping: END 0xC0, ESC 0xDB, ESC_END 0xDC, ESC_ESC 0xDD.
 *
 * @see DefaultSlipOutputDataProcessor
 * @see DefaultSlipInputDataProcessor
 */
public class SlipDataProcessorTest {

    /** END, payload with END and ESC escaped, END */
    @Test
    public void framing() {
        final DefaultSlipOutputDataProcessor output = new DefaultSlipOutputDataProcessor();
        assertArrayEquals(b(0xC0, 0x01, 0xDB, 0xDC, 0xDB, 0xDD, 0xDC, 0xDD, 0xC0),
                output.process(UBytes.create(b(0x01, 0xC0, 0xDB, 0xDC, 0xDD))));
        assertArrayEquals(b(0xC0, 0xC0), output.process(UBytes.EMPTY));
        try {
            output.process(null);
            throw new AssertionError("'null' argument accepted");
        } catch (IllegalArgumentException expected) {
            // 'null' argument
        }
    }

    /**
     * Packets split over chunks (an ESC at a chunk's end included), several in one chunk, empty
     * ones dropped, an unfinished one held back, and an ESC before another byte keeping that byte.
     */
    @Test
    public void deframing() {
        final DefaultSlipInputDataProcessor input = new DefaultSlipInputDataProcessor();
        input.process(b(0xC0, 0x01, 0xDB), 0, 3);
        assertNull(input.pollPacket());

        // only the range 1..9 of this array is processed
        final byte[] chunk = b(0xAA, 0xDC, 0x02, 0xC0, 0xC0, 0xDB, 0xDD, 0xC0, 0x03, 0xDB, 0x55);
        input.process(chunk, 1, 9);
        assertArrayEquals(b(0x01, 0xC0, 0x02), input.pollPacket().toArray());
        assertArrayEquals(b(0xDB), input.pollPacket().toArray());
        assertNull(input.pollPacket());

        input.process(b(0x04, 0xC0), 0, 2);
        assertArrayEquals(b(0x03, 0x04), input.pollPacket().toArray());
        assertNull(input.pollPacket());
    }

    /** every byte value survives framing and deframing, fed one byte a call */
    @Test
    public void roundTrip() {
        final byte[] packet = new byte[256];
        for (int i = 0; i < packet.length; i++) {
            packet[i] = (byte) (0xFF - i);
        }
        final byte[] framed = new DefaultSlipOutputDataProcessor().process(UBytes.create(packet));
        final DefaultSlipInputDataProcessor input = new DefaultSlipInputDataProcessor();
        for (int i = 0; i < framed.length; i++) {
            input.process(framed, i, 1);
        }
        assertArrayEquals(packet, input.pollPacket().toArray());
        assertNull(input.pollPacket());
    }

    /** ranges outside the array are rejected */
    @Test
    public void inputRangeChecks() {
        final DefaultSlipInputDataProcessor input = new DefaultSlipInputDataProcessor();
        try {
            input.process(b(0x01, 0xC0), 1, 2);
            throw new AssertionError("range past the end accepted");
        } catch (IndexOutOfBoundsException expected) {
            // 3 > 2
        }
        try {
            input.process(b(0x01, 0xC0), -1, 1);
            throw new AssertionError("negative offset accepted");
        } catch (IllegalArgumentException expected) {
            // out of range
        }
        try {
            input.process(null, 0, 0);
            throw new AssertionError("'null' argument accepted");
        } catch (IllegalArgumentException expected) {
            // 'null' argument
        }
        assertNull(input.pollPacket());
    }

    private static byte[] b(final int... values) {
        final byte[] ret = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            ret[i] = (byte) values[i];
        }
        return ret;
    }
}
