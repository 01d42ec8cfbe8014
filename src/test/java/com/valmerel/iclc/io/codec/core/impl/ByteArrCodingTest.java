/*
 * Checks the byte array encoder and decoder as a pair. roundTrip writes one field of each kind,
 * compares the exact bytes, and then reads them back in the same order. Each read moves the
 * decoder's position past its bytes, and getProcessed and getRemaining report that split.
 * errorPaths checks that out-of-range values write nothing and that failing reads leave the
 * position where it was.
 */
package com.valmerel.iclc.io.codec.core.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The byte array encoder and decoder every codec rests on: each field type written and read back
 * with its exact bytes in both byte orders, and their error paths (values out of range, reads
 * past the end leaving the position unchanged).
 *
 * @see DefaultByteArrEncoder
 * @see DefaultByteArrDecoder
 */
public class ByteArrCodingTest {

    @Test
    public void roundTrip() {
        final DefaultByteArrEncoder encoder = new DefaultByteArrEncoder(2);
        encoder.addBool(true);
        // -2 is written in two's complement as 0xFE.
        encoder.addInt8(-2);
        encoder.addUInt8(0xC8);
        // Little endian puts the low byte first: 0xABCD becomes CD AB.
        encoder.addUInt16(0xABCD, EByteOrder.LITTLE_ENDIAN);
        encoder.addUInt32(0x89ABCDEFL, EByteOrder.BIG_ENDIAN);
        encoder.addUInt32(0x89ABCDEFL, EByteOrder.LITTLE_ENDIAN);
        // With a null charset the text comes out as the UTF-8 bytes C3 A9 61.
        encoder.addString("\u00e9a", null);
        encoder.addByteArr(UBytes.create(b(0xC0, 0xDB)));
        // The layout is 01 for the bool, FE, C8, then CD AB, then 89 AB CD EF and its reverse,
        // then C3 A9 61 and C0 DB.
        final byte[] expected = b(0x01, 0xFE, 0xC8, 0xCD, 0xAB, 0x89, 0xAB, 0xCD, 0xEF, 0xEF, 0xCD, 0xAB, 0x89,
                0xC3, 0xA9, 0x61, 0xC0, 0xDB);
        assertArrayEquals(expected, encoder.getBytes());
        assertEquals(expected.length, encoder.getLength());

        final DefaultByteArrDecoder decoder = new DefaultByteArrDecoder(expected);
        assertTrue(decoder.readBool());
        assertEquals(-2, decoder.readInt8());
        assertEquals(0xC8, decoder.readUInt8());
        assertEquals(0xABCD, decoder.readUInt16(EByteOrder.LITTLE_ENDIAN));
        assertEquals(0x89ABCDEFL, decoder.readUInt32(EByteOrder.BIG_ENDIAN));
        assertEquals(0x89ABCDEFL, decoder.readUInt32(EByteOrder.LITTLE_ENDIAN));
        // The length is counted in bytes: 3 bytes hold the 2 characters.
        assertEquals("\u00e9a", decoder.readString(3, StandardCharsets.UTF_8));
        assertArrayEquals(b(0xC0, 0xDB), decoder.readUBytes(2).toArray());
        // Zero remaining shows that the reads used exactly the bytes that were written.
        assertEquals(0, decoder.getRemaining());

        // reset keeps nothing of the earlier content
        encoder.reset();
        encoder.addUInt16(0x0102, EByteOrder.BIG_ENDIAN);
        // Only the two new bytes remain after reset.
        assertArrayEquals(b(0x01, 0x02), encoder.getBytes());
    }

    @Test
    public void errorPaths() {
        final DefaultByteArrEncoder encoder = new DefaultByteArrEncoder();
        // Each value is one past its limit: 0x100 for 8 bits, 0x10000 for 16 and 0x100000000 for
        // 32; -1 is below zero.
        assertOutOfRange(encoder, 1, 0x100);
        assertOutOfRange(encoder, 1, -1);
        assertOutOfRange(encoder, 2, 0x10000);
        assertOutOfRange(encoder, 4, 0x100000000L);
        assertOutOfRange(encoder, 4, -1);
        // The rejected adds wrote nothing.
        assertEquals(0, encoder.getLength());

        final DefaultByteArrDecoder decoder = new DefaultByteArrDecoder(b(0x01, 0x02, 0x03));
        // This leaves two of the three bytes.
        decoder.skip(1);
        try {
            decoder.readUInt32(EByteOrder.BIG_ENDIAN);
            throw new AssertionError("read 4 of 2 bytes");
        } catch (IndexOutOfBoundsException expected) {
            // past the end
        }
        try {
            decoder.readByteArr(3);
            throw new AssertionError("read 3 of 2 bytes");
        } catch (IndexOutOfBoundsException expected) {
            // past the end
        }
        // Both failed reads kept the position at 1, so the next read still gets 0x0203.
        assertEquals(1, decoder.getProcessed());
        assertEquals(0x0203, decoder.readUInt16(EByteOrder.BIG_ENDIAN));
        assertEquals(0, decoder.getRemaining());
    }

    private static void assertOutOfRange(final DefaultByteArrEncoder encoder, final int size, final long value) {
        try {
            if (size == 1) {
                // The casts lose nothing for the values this test gives to sizes 1 and 2; only
                // size 4 receives a value beyond int.
                encoder.addUInt8((int) value);
            } else if (size == 2) {
                encoder.addUInt16((int) value, EByteOrder.BIG_ENDIAN);
            } else {
                encoder.addUInt32(value, EByteOrder.BIG_ENDIAN);
            }
            throw new AssertionError("added " + value);
        } catch (IllegalArgumentException expected) {
            // out of range
        }
    }

    private static byte[] b(final int... values) {
        final byte[] ret = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The narrowing keeps the low 8 bits, so 0xC0 is stored as -64.
            ret[i] = (byte) values[i];
        }
        return ret;
    }
}
