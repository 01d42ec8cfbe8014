package com.valmerel.iclc.io.codec.base64;

import java.util.Arrays;

/**
 * Base 64 (RFC 4648, standard alphabet) constants.
 *
 * @see IBase64Decoder
 */
public final class Base64CodecConstants {

    /** decoding table value of the padding character '=' */
    private static final byte PADDING_VALUE = -1;

    /** decoding table value of characters outside the alphabet */
    private static final byte INVALID_VALUE = -128;

    /** the 64 characters, in the order of their 6-bit values */
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /** decoding table, indexed by the low 8 bits of a character */
    private static final byte[] DECODING_TABLE = createDecodingTable();

    /**
     * Returns a new copy of the decoding table: 256 entries, indexed by the low 8 bits of a
     * character. 'A' gives 0, '/' gives 63, '=' gives -1 (padding), and every other
     * character -128 (skipped).
     *
     * @return the decoding table
     */
    public static byte[] getDecodingTable() {
        return DECODING_TABLE.clone();
    }

    private static byte[] createDecodingTable() {
        final byte[] table = new byte[256];
        Arrays.fill(table, INVALID_VALUE);
        for (int i = 0; i < ALPHABET.length(); i++) {
            table[ALPHABET.charAt(i)] = (byte) i;
        }
        table['='] = PADDING_VALUE;
        return table;
    }
}
