/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using a 16-byte key and a
 * fixed IV, and carries the ciphertext as Base64 text. Text is encoded as UTF-8 before encryption
 * and decoded as UTF-8 after. createDerivedKey turns a password into a 16-byte key for the
 * constructor by hashing it with SHA-1 and picking 16 of the 20 digest bytes.
 */
package com.valmerel.droid.argo.sdk.internal.prefs.impl;

import android.util.Base64;

import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.nio.charset.Charset;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDataCrypto {

    /**
     * Used only to turn the password into bytes before hashing; characters outside ISO-8859-1 are
     * replaced during encoding.
     */
    private static final Charset TEXT_CHARSET_SHA1 = Charset.forName("iso-8859-1");

    private final Charset charset;
    private final SimpleSymmetricCipherCodec cipherCodec;

    public AesDataCrypto(byte[] key)
            throws IllegalArgumentException, GeneralSecurityException {

        this.charset = Charset.forName("UTF-8");

        // The key length is checked against 16, the size createDerivedKey produces.
        ArgUtils.assertArraySize(key, 16);

        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        ArgUtils.assertArraySize(key, 16);
        final SecretKeySpec secretKey = new SecretKeySpec(key, 0, key.length, "AES");

        // The IV is the same 16 bytes for every instance, so text encrypted by one instance
        // decrypts with any other instance built from the same key.
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte)0);
        final AlgorithmParameters ivParams = AlgorithmParameters.getInstance("AES");
        ivParams.init(new IvParameterSpec(iv));

        this.cipherCodec = new SimpleSymmetricCipherCodec(cipher, secretKey, ivParams);
    }

    public final String encryptString(String value)
            throws IllegalArgumentException, CodecException {
        if (null == value) {
            throw new IllegalArgumentException("'null' argument");
        }

        final byte[] clearData = value.getBytes(this.charset);
        final byte[] encryptedData = this.cipherCodec.encode(clearData);
        try {
            // Flag 0 is Base64.DEFAULT; cipher failures propagate as CodecException, and Base64
            // runtime failures are wrapped as one.
            return Base64.encodeToString(encryptedData, 0);
        } catch (RuntimeException ex) {
            throw new CodecException("BASE64 encoding failed", ex);
        }
    }

    public final String decryptString(String value)
            throws IllegalArgumentException, CodecException {
        if (null == value) {
            throw new IllegalArgumentException("'null' argument");
        }

        final byte[] encryptedData;
        try {
            encryptedData = Base64.decode(value, 0);
        } catch (RuntimeException ex) {
            // On Android, malformed Base64 throws IllegalArgumentException; both that and a null
            // result become InvalidInputException.
            throw new InvalidInputException("BASE64 decoding failed", ex);
        }
        if (null == encryptedData) {
            throw new InvalidInputException("BASE64 decoding failed");
        }

        final byte[] clearData = this.cipherCodec.decode(encryptedData);

        return new String(clearData, this.charset);
    }

    public static byte[] createDerivedKey(String passwd)
            throws IllegalArgumentException, GeneralSecurityException {

        if (null == passwd) {
            throw new IllegalArgumentException("'null' argument");
        } else if (0 == passwd.length()) {
            throw new IllegalArgumentException("argument has an invalid length");
        }

        final byte psw0[];
        try {
            psw0 = createKeyFromSHA1(passwd);
        } catch (RuntimeException e) {
            throw new GeneralSecurityException("internal error - " + e.getMessage(), e);
        }

        final byte psw[] = new byte[16];

        // Even positions copy the digest byte at the same index, and odd ones mirror from the end.
        // With a 20-byte SHA-1 digest, i=0 takes byte 0, i=1 takes byte 19, i=2 takes byte 2 and
        // i=15 takes byte 5.
        for (int i = 0; i < psw.length; i++) {
            psw[i] = (byte) ((0 == (i % 2))
                             ? psw0[i]
                             : psw0[psw0.length - i]);
        }

        return psw;
    }

    //
    // Private helpers
    //

    private static byte[] createKeyFromSHA1(String passwd)
            throws IllegalArgumentException, GeneralSecurityException {

        if (null == passwd) {
            throw new IllegalArgumentException("'null' argument");
        }

        final MessageDigest digest = MessageDigest.getInstance("SHA-1");

        byte key[];
        key = passwd.getBytes(TEXT_CHARSET_SHA1);

        digest.update(key, 0, key.length);
        key = digest.digest();

        return key;
    }
}
