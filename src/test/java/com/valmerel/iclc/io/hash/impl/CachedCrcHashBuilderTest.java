package com.valmerel.iclc.io.hash.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * The CRC builders against the check values of their standard algorithms (input "123456789"), and
 * against a value with bytes of the high bit set (hand derived for CRC-8, {@code binascii.crc_hqx}
 * and {@code zlib.crc32} for the others), through every input form: array, {@link UBytes} and
 * parts. A wrong checksum must fail {@code verify}.
 *
 * @see CachedCrc8HashBuilder
 * @see CachedCrc16HashBuilder
 * @see CachedCrc32HashBuilder
 */
public class CachedCrcHashBuilderTest {

    /** the CRC catalogue's check input */
    private static final byte[] CHECK = "123456789".getBytes(StandardCharsets.US_ASCII);

    /** bytes whose sign would leak into a table index */
    private static final byte[] HIGH = { (byte) 0xC0, (byte) 0xDB, (byte) 0xFF, (byte) 0x80 };

    /** CRC-8/SMBUS: poly 0x07, init 0, check 0xF4; {0x80} gives 0x89 */
    @Test
    public void crc8() {
        final IHashBuilder builder = new DefaultHashBuilderFactory().createCrc8HashBuilder();
        assertEquals(1, builder.getHashSize());
        assertAllForms(builder, CHECK, b(0xF4));
        assertAllForms(builder, HIGH, b(0x37));
        assertArrayEquals(b(0x89), builder.create(b(0x80)));
        assertArrayEquals(b(0x00), builder.create(new byte[0]));
    }

    /** CRC-16/CCITT-FALSE: poly 0x1021, init 0xFFFF, check 0x29B1; big endian unless reverted */
    @Test
    public void crc16Ccitt() {
        final DefaultHashBuilderFactory factory = new DefaultHashBuilderFactory();
        final IHashBuilder bigEndian = factory.createCrc16CcittHashBuilder(false);
        final IHashBuilder littleEndian = factory.createCrc16CcittHashBuilder(true);
        assertEquals(2, bigEndian.getHashSize());
        assertAllForms(bigEndian, CHECK, b(0x29, 0xB1));
        assertAllForms(littleEndian, CHECK, b(0xB1, 0x29));
        assertAllForms(bigEndian, HIGH, b(0x30, 0x76));
        assertArrayEquals(b(0x70, 0x78), bigEndian.create(b(0x80)));
        assertArrayEquals(b(0xFF, 0xFF), bigEndian.create(new byte[0]));
    }

    /** CRC-32 (IEEE 802.3): reflected, init and final XOR 0xFFFFFFFF, check 0xCBF43926 */
    @Test
    public void crc32() {
        final IHashBuilder builder = new CachedCrc32HashBuilder();
        assertEquals(4, builder.getHashSize());
        assertAllForms(builder, CHECK, b(0xCB, 0xF4, 0x39, 0x26));
        assertAllForms(builder, HIGH, b(0xA8, 0x49, 0x95, 0x99));
        assertArrayEquals(b(0x3F, 0xBA, 0x6C, 0xAD), builder.create(b(0x80)));
        assertArrayEquals(b(0, 0, 0, 0), builder.create(new byte[0]));
    }

    /** verify accepts the right hash only, and the argument checks of every form */
    @Test
    public void verifyAndNullArguments() {
        final IHashBuilder builder = new DefaultHashBuilderFactory().createCrc16CcittHashBuilder(false);
        assertTrue(builder.verify(CHECK, b(0x29, 0xB1)));
        assertTrue(builder.verify(UBytes.create(CHECK), b(0x29, 0xB1)));
        assertFalse(builder.verify(CHECK, b(0xB1, 0x29)));
        assertFalse(builder.verify(UBytes.create(CHECK), b(0x29, 0xB0)));
        assertFalse(builder.verify(CHECK, b(0x29)));
        final byte[] corrupted = CHECK.clone();
        corrupted[4] ^= 0x01;
        assertFalse(builder.verify(corrupted, b(0x29, 0xB1)));

        assertIllegalArgument(builder, null, b(0x29, 0xB1));
        assertIllegalArgument(builder, CHECK, null);
        try {
            builder.create(new byte[][] { CHECK, null });
            throw new AssertionError("null part accepted");
        } catch (IllegalArgumentException expected) {
            // 'null' element
        }
    }

    private static void assertAllForms(final IHashBuilder builder, final byte[] data, final byte[] expected) {
        assertArrayEquals(expected, builder.create(data));
        assertArrayEquals(expected, builder.create(UBytes.create(data)));
        // split unevenly: the CRC must run on over the parts as over one array
        final int cut = data.length / 3;
        final byte[] head = Arrays.copyOfRange(data, 0, cut);
        final byte[] tail = Arrays.copyOfRange(data, cut, data.length);
        assertArrayEquals(expected, builder.create(new byte[][] { head, new byte[0], tail }));
        assertArrayEquals(expected, builder.create(new IBytes[] { UBytes.create(head), UBytes.create(tail) }));
        assertTrue(builder.verify(data, expected));
    }

    private static void assertIllegalArgument(final IHashBuilder builder, final byte[] data, final byte[] hash) {
        try {
            builder.verify(data, hash);
            throw new AssertionError("'null' argument accepted");
        } catch (IllegalArgumentException expected) {
            // 'null' argument
        }
    }

    private static byte[] b(final int... values) {
        final byte[] ret = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            ret[i] = (byte) values[i];
        }
        return ret;
    }
}
