/*
 * Byte and parameter helpers for the cipher code. One XORs two equal-length arrays in place, which
 * CMacSupport uses for subkeys. The other builds AES parameters holding a 16-byte zero IV.
 */
package com.valmerel.iclc.cipher;

import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;

public final class CipherUtils {

    /* statics */

    /**
     *
     * @param target MUST NOT be null
     * @param mask MUST NOT be null, must be of the same length as target
     *
     */
    public static void doXorInline (final byte[] target, final byte[] mask) throws IllegalArgumentException {
        if (target == null) { throw new IllegalArgumentException("'null' argument"); }
        if (mask == null) { throw new IllegalArgumentException("'null' argument"); }

        if (target.length != mask.length) { throw new IllegalArgumentException("block size mismatch"); }

        // Example: target {0x0F, 0xAA} with mask {0xFF, 0xAA} becomes {0xF0, 0x00}; mask is left
        // unchanged.
        for (int i = 0; i < target.length; i++) {
            target[i] ^= mask[i];
        }
    }

    public static AlgorithmParameters createZeroedAesIv() throws NoSuchAlgorithmException, InvalidParameterSpecException {
        // Sixteen bytes matches the AES block length; every byte is zero.
        final byte[] iv = new byte[16];
        Arrays.fill(iv, (byte)0);

        final AlgorithmParameters params = AlgorithmParameters.getInstance("AES");
        params.init(new IvParameterSpec(iv));
        return params;
    }
}
