package com.valmerel.iclc.cipher;

public final class CipherConstants {

    /* statics */

    /**
     *
     * @param algorithm MUST NOT be null nor empty
     * @param blockMode MUST NOT be null; may be empty only if padding is empty too
     * @param padding MUST NOT be null; may be empty only if blockMode is empty too
     *
     * @return the Cipher.getInstance-compatible transformation name
     *
     */
    public static String createCipherTransformationName (final String algorithm, final String blockMode, final String padding) throws IllegalArgumentException {
        // Null arguments fail with NullPointerException at their first length() call. Example:
        // ("AES", "CBC", "NoPadding") gives "AES/CBC/NoPadding", and ("AES", "", "") gives "AES".
        if (algorithm.length() == 0) { throw new IllegalArgumentException("argument has an invalid length"); }

        if (blockMode.length() == 0 && padding.length() == 0) {
            return algorithm;
        }
        else if (blockMode.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        else if (padding.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        else {
            return algorithm + '/' + blockMode + '/' + padding;
        }
    }
}
