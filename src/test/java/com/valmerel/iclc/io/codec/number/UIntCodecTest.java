/*
 * Checks UInt16Codec in both byte orders and UInt8Codec through the ISimpleDataCodec methods:
 * encode to byte[], and decode from byte[] or UBytes. Input shorter than the encoded size must
 * raise IncompleteInputDataException from both decode forms. Values outside the unsigned range
 * raise InvalidInputException, and a null value raises IllegalArgumentException.
 */
package com.valmerel.iclc.io.codec.number;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;

import org.junit.Test;

/**
 * Round trips of the unsigned integer codecs in both byte orders, and their error paths: too
 * little input, values out of range.
 *
 * @see UInt8Codec
 * @see UInt16Codec
 */
public class UIntCodecTest {

    @Test
    public void uint16RoundTrips() throws Exception {
        final UInt16Codec bigEndian = new UInt16Codec(EByteOrder.BIG_ENDIAN);
        final UInt16Codec littleEndian = new UInt16Codec(EByteOrder.LITTLE_ENDIAN);
        // Big endian writes the high byte 0x12 first; little endian reverses the pair.
        assertArrayEquals(b(0x12, 0x34), bigEndian.encode(0x1234));
        assertArrayEquals(b(0x34, 0x12), littleEndian.encode(0x1234));
        assertEquals(Integer.valueOf(0x1234), bigEndian.decode(b(0x12, 0x34)));
        assertEquals(Integer.valueOf(0x1234), littleEndian.decode(UBytes.create(b(0x34, 0x12))));
        // unsigned, and bytes after the encoded size are left alone
        assertEquals(Integer.valueOf(0xFF80), bigEndian.decode(b(0xFF, 0x80, 0x01)));
        // 0xFFFF, the top of the range, survives a round trip.
        assertEquals(Integer.valueOf(0xFFFF), bigEndian.decode(bigEndian.encode(0xFFFF)));
        // The encoded size is the fixed byte count that decode needs.
        assertEquals(2, bigEndian.getEncodedSize());
    }

    @Test
    public void uint8RoundTrips() throws Exception {
        final UInt8Codec codec = new UInt8Codec();
        assertArrayEquals(b(0xC8), codec.encode(200));
        assertEquals(Integer.valueOf(200), codec.decode(b(0xC8)));
        assertEquals(Integer.valueOf(0), codec.decode(codec.encode(0)));
        // a codec reused after a failed call starts from an empty encoder
        assertOutOfRange(codec, 0x100);
        assertArrayEquals(b(0x7F), codec.encode(0x7F));
    }

    @Test
    public void errorPaths() throws Exception {
        final UInt16Codec codec = new UInt16Codec(EByteOrder.LITTLE_ENDIAN);
        // Both one byte of two and no bytes at all count as too little input.
        assertTooShort(codec, b(0x01));
        assertTooShort(codec, new byte[0]);
        assertTooShort(new UInt8Codec(), new byte[0]);
        // 0x10000 is 65536, one past the largest 16-bit value.
        assertOutOfRange(codec, 0x10000);
        assertOutOfRange(codec, -1);
        assertOutOfRange(new UInt8Codec(), -1);
        try {
            // A null value is rejected as an illegal argument, not as invalid input.
            codec.encode(null);
            throw new AssertionError("'null' argument accepted");
        } catch (IllegalArgumentException expected) {
            // 'null' argument
        }
    }

    /**
     * The same bytes are checked through both decode overloads, since each must report short input
     * the same way.
     */
    private static void assertTooShort(final ISimpleDataCodec<Integer> codec, final byte[] encoded) throws Exception {
        try {
            codec.decode(encoded);
            throw new AssertionError("decoded from " + encoded.length + " byte(s)");
        } catch (IncompleteInputDataException expected) {
            // too little input
        }
        try {
            codec.decode(UBytes.create(encoded));
            throw new AssertionError("decoded from " + encoded.length + " byte(s)");
        } catch (IncompleteInputDataException expected) {
            // too little input
        }
    }

    private static void assertOutOfRange(final ISimpleDataCodec<Integer> codec, final int value) throws Exception {
        try {
            codec.encode(value);
            throw new AssertionError("encoded " + value);
        } catch (InvalidInputException expected) {
            // value out of range
        }
    }

    private static byte[] b(final int... values) {
        final byte[] ret = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Only the low 8 bits of each int are kept.
            ret[i] = (byte) values[i];
        }
        return ret;
    }
}
