package com.valmerel.iclc.io.hash.impl;

/**
 * A thread safe CRC-32 (IEEE 802.3) hash builder with a cached lookup table.
 * <p>
 * Parameters: polynomial 0x04C11DB7, reflected (0xEDB88320), initial value 0xFFFFFFFF, final XOR
 * 0xFFFFFFFF, as {@link java.util.zip.CRC32}. The hash holds the CRC most significant byte first;
 * e.g. "123456789" (ASCII) gives 0xCB, 0xF4, 0x39, 0x26.
 */
public final class CachedCrc32HashBuilder extends AbstractCachedCrcHashBuilder {

    /** reflected generator polynomial */
    private static final int POLYNOMIAL = 0xEDB88320;

    /** initial CRC value, also XORed into the result */
    private static final int INITIAL_VALUE = 0xFFFFFFFF;

    /** CRC of each byte value, calculated once */
    private static final int[] TABLE = createTable();

    public CachedCrc32HashBuilder() {
        super(INITIAL_VALUE);
    }

    @Override
    public final int getHashSize() {
        return 4;
    }

    @Override
    protected final int updateByte(final int crc, final byte b) {
        return (crc >>> 8) ^ TABLE[(crc ^ b) & 0xFF];
    }

    @Override
    protected final byte[] toHash(int crc) {
        crc ^= INITIAL_VALUE;
        return new byte[] { (byte) (crc >>> 24), (byte) (crc >>> 16), (byte) (crc >>> 8), (byte) crc };
    }

    private static int[] createTable() {
        final int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 1) != 0) ? ((crc >>> 1) ^ POLYNOMIAL) : (crc >>> 1);
            }
            table[i] = crc;
        }
        return table;
    }
}
