package com.valmerel.iclc.io.hash.impl;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.Arrays;

/**
 * A thread safe CRC-8 hash builder with a cached lookup table.
 * <p>
 * Parameters: polynomial 0x07 (x^8 + x^2 + x + 1), initial value 0x00, most significant bit
 * first, no final XOR (CRC-8/SMBUS). The hash is one byte; e.g. "123456789" (ASCII) gives 0xF4.
 *
 * @see DefaultHashBuilderFactory#createCrc8HashBuilder()
 */
public final class CachedCrc8HashBuilder implements IHashBuilder {

    /** generator polynomial */
    private static final int POLYNOMIAL = 0x07;

    /** initial CRC value */
    private static final int INITIAL_VALUE = 0x00;

    /** CRC of each byte value, calculated once */
    private static final int[] TABLE = createTable();

    @Override
    public final int getHashSize() {
        return 1;
    }

    @Override
    public final byte[] create(final UBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return toHash(update(INITIAL_VALUE, data));
    }

    @Override
    public final byte[] create(final byte[] data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return toHash(update(INITIAL_VALUE, data));
    }

    @Override
    public final byte[] create(final IBytes[] data) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(data);

        // The parts are hashed in order, as if they were one array.
        int crc = INITIAL_VALUE;
        for (IBytes part : data) {
            crc = update(crc, part);
        }
        return toHash(crc);
    }

    @Override
    public final byte[] create(final byte[][] body) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(body);

        int crc = INITIAL_VALUE;
        for (byte[] part : body) {
            crc = update(crc, part);
        }
        return toHash(crc);
    }

    @Override
    public final boolean verify(final UBytes dataWithCrc, final byte[] hash) throws IllegalArgumentException {
        if (hash == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The hash of the data is compared with the given one.
        return Arrays.equals(create(dataWithCrc), hash);
    }

    @Override
    public final boolean verify(final byte[] dataWithCrc, final byte[] hash) throws IllegalArgumentException {
        if (hash == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return Arrays.equals(create(dataWithCrc), hash);
    }

    private static int update(int crc, final IBytes data) {
        final int length = data.length();
        for (int i = 0; i < length; i++) {
            crc = TABLE[(crc ^ data.get(i)) & 0xFF];
        }
        return crc;
    }

    private static int update(int crc, final byte[] data) {
        for (byte b : data) {
            crc = TABLE[(crc ^ b) & 0xFF];
        }
        return crc;
    }

    private static byte[] toHash(final int crc) {
        return new byte[] { (byte) crc };
    }

    private static int[] createTable() {
        final int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 0x80) != 0) ? ((crc << 1) ^ POLYNOMIAL) : (crc << 1);
            }
            table[i] = crc & 0xFF;
        }
        return table;
    }
}
