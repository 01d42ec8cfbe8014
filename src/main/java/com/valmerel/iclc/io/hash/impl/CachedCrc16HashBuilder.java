package com.valmerel.iclc.io.hash.impl;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.Arrays;

/**
 * A thread safe CRC-16 CCITT hash builder with a cached lookup table.
 * <p>
 * Parameters: polynomial 0x1021 (x^16 + x^12 + x^5 + 1), initial value 0xFFFF, most significant
 * bit first, no final XOR (CRC-16/CCITT-FALSE). E.g. "123456789" (ASCII) gives 0x29B1, written as
 * 0x29, 0xB1, or as 0xB1, 0x29 when reverted.
 *
 * @see DefaultHashBuilderFactory#createCrc16CcittHashBuilder(boolean)
 */
public final class CachedCrc16HashBuilder implements IHashBuilder {

    /** generator polynomial */
    private static final int POLYNOMIAL = 0x1021;

    /** initial CRC value */
    private static final int INITIAL_VALUE = 0xFFFF;

    /** CRC of each byte value, calculated once */
    private static final int[] TABLE = createTable();

    /** true: the low byte of the CRC comes first (little endian) */
    private final boolean reverted;

    /**
     * Creates a builder.
     *
     * @param reverted <b>false</b>: the hash holds the CRC high byte first (big endian);
     * <b>true</b>: low byte first (little endian)
     */
    public CachedCrc16HashBuilder(final boolean reverted) {
        this.reverted = reverted;
    }

    @Override
    public final int getHashSize() {
        return 2;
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
            crc = ((crc << 8) ^ TABLE[((crc >> 8) ^ data.get(i)) & 0xFF]) & 0xFFFF;
        }
        return crc;
    }

    private static int update(int crc, final byte[] data) {
        for (byte b : data) {
            crc = ((crc << 8) ^ TABLE[((crc >> 8) ^ b) & 0xFF]) & 0xFFFF;
        }
        return crc;
    }

    private byte[] toHash(final int crc) {
        final byte high = (byte) (crc >> 8);
        final byte low = (byte) crc;
        return this.reverted ? new byte[] { low, high } : new byte[] { high, low };
    }

    private static int[] createTable() {
        final int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            int crc = i << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 0x8000) != 0) ? ((crc << 1) ^ POLYNOMIAL) : (crc << 1);
            }
            table[i] = crc & 0xFFFF;
        }
        return table;
    }
}
