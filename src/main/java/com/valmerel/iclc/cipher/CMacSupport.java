/*
 * Derives the two CMAC subkeys from a block cipher and a key. The cipher encrypts an all-zero
 * block to get L. Each subkey is the previous value shifted left by one bit, XORed with a constant
 * for that block size when the bit shifted out was set. leftShiftOneBitInline does the shift in
 * place and CipherUtils.doXorInline applies the constant.
 */
package com.valmerel.iclc.cipher;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CMacSupport {

    /* constants */

    private static final byte[] CMAC_RB_128 = new byte[]   {
           0x00, 0x00, 0x00, 0x00,  0x00, 0x00, 0x00, 0x00, (byte)0x00, 0x00, 0x00, 0x00,  0x00, 0x00, 0x00, (byte)0x87
    };
    private static final byte[] CMAC_RB_64 = new byte[]    {
           0x00, 0x00, 0x00, 0x00,  0x00, 0x00, 0x00, 0x1b
    };

    /* statics */

    /**
     *
     * @param data MUST NOT be null
     *
     */
    private static void leftShiftOneBitInline(final byte[] data) throws IllegalArgumentException {
        boolean bIsPreviousMSB = false;

        // Walks from the last byte to the first, carrying each byte's top bit into the low bit of
        // the byte before it; the first byte's top bit is dropped. Example: {0x80, 0x01} becomes
        // {0x00, 0x02}.
        for (int offs = data.length - 1; offs >= 0; offs--) {
            final byte curByte = data[offs];
            // The byte is sign-extended, so masking with ~0x7f is non-zero exactly when bit 7 is
            // set.
            final boolean bIsCurMSB = (((int)curByte) & (~0x7f)) != 0;
            final int nCurCorrectedValue = (curByte << 1) | (bIsPreviousMSB ? 1 : 0);
            data[offs] = (byte)nCurCorrectedValue;

            bIsPreviousMSB = bIsCurMSB;
        }
    }

    /**
     *
     * @param cipher MUST NOT be null
     * @param key MUST NOT be null
     *
     * @return byte[2][BSIZE] for subKey1 and subKey2
     *
     */
    public static byte[][] calcCMacSubKeys (Cipher cipher, SecretKeySpec key) throws IllegalArgumentException, GeneralSecurityException {
        if (cipher == null) { throw new IllegalArgumentException("'null' argument"); }
        if (key == null) { throw new IllegalArgumentException("'null' argument"); }

        final byte[] emptyBlockData = new byte[cipher.getBlockSize()];
        Arrays.fill(emptyBlockData, (byte)0);

        // Re-initialises the caller's cipher for encryption with this key. The result must be one
        // 8- or 16-byte block, so a transformation that pads a full block out to two is rejected
        // below.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        final byte[] L = cipher.doFinal(emptyBlockData);
        if (L == null) { throw new IllegalArgumentException("'null' argument"); }

        final byte[] Rb;
        switch (L.length) {
            case 16: Rb = CMAC_RB_128.clone() ; break;
            case 8: Rb = CMAC_RB_64.clone() ; break;
            default: throw new IllegalArgumentException("unsupported block size: " + L.length);
        }

        final byte[] subKey1 = new byte[L.length];
        final byte[] subKey2 = new byte[L.length];

        System.arraycopy(L, 0, subKey1, 0, L.length);
        leftShiftOneBitInline(subKey1);

        // Tests L's top bit, the one the shift just discarded.
        final boolean bIsSubKey1MsbSet = (((int)L[0]) & (~0x7f)) != 0;
        if (bIsSubKey1MsbSet) {
            CipherUtils.doXorInline(subKey1, Rb);
        }

        System.arraycopy(subKey1, 0, subKey2, 0, subKey1.length);
        leftShiftOneBitInline(subKey2);

        // subKey2 comes from subKey1, so the test uses subKey1's top bit.
        final boolean bIsSubKey2MsbSet = (((int)subKey1[0]) & (~0x7f)) != 0;
        if (bIsSubKey2MsbSet) {
            CipherUtils.doXorInline(subKey2, Rb);
        }

        return new byte[][] {subKey1, subKey2};
    }
}
