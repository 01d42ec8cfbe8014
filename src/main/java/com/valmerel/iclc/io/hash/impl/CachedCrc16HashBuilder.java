package com.valmerel.iclc.io.hash.impl;

/**
 * A thread safe CRC-16 CCITT hash builder with a cached lookup table.
 * <p>
 * Parameters: polynomial 0x1021 (x^16 + x^12 + x^5 + 1), initial value 0xFFFF, most significant
 * bit first, no final XOR (CRC-16/CCITT-FALSE). E.g. "123456789" (ASCII) gives 0x29B1, written as
 * 0x29, 0xB1, or as 0xB1, 0x29 when reverted.
 *
 * @see DefaultHashBuilderFactory#createCrc16CcittHashBuilder(boolean)
 */
public final class CachedCrc16HashBuilder extends AbstractCachedCrcHashBuilder {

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
        super(INITIAL_VALUE);
        this.reverted = reverted;
    }

    @Override
    public final int getHashSize() {
        return 2;
    }

    @Override
    protected final int updateByte(final int crc, final byte b) {
        return ((crc << 8) ^ TABLE[((crc >> 8) ^ b) & 0xFF]) & 0xFFFF;
    }

    @Override
    protected final byte[] toHash(final int crc) {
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
