package com.valmerel.iclc.io.hash.impl;

/**
 * A thread safe CRC-8 hash builder with a cached lookup table.
 * <p>
 * Parameters: polynomial 0x07 (x^8 + x^2 + x + 1), initial value 0x00, most significant bit
 * first, no final XOR (CRC-8/SMBUS). The hash is one byte; e.g. "123456789" (ASCII) gives 0xF4.
 *
 * @see DefaultHashBuilderFactory#createCrc8HashBuilder()
 */
public final class CachedCrc8HashBuilder extends AbstractCachedCrcHashBuilder {

    /** generator polynomial */
    private static final int POLYNOMIAL = 0x07;

    /** initial CRC value */
    private static final int INITIAL_VALUE = 0x00;

    /** CRC of each byte value, calculated once */
    private static final int[] TABLE = createTable();

    public CachedCrc8HashBuilder() {
        super(INITIAL_VALUE);
    }

    @Override
    public final int getHashSize() {
        return 1;
    }

    @Override
    protected final int updateByte(final int crc, final byte b) {
        return TABLE[(crc ^ b) & 0xFF];
    }

    @Override
    protected final byte[] toHash(final int crc) {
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
