package com.valmerel.iclc.cipher.codec.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valmerel.iclc.cipher.CipherUtils;
import com.valmerel.iclc.cipher.codec.ICipherCodec;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * AES-CMAC against the examples of RFC 4493, section 4; the cipher codecs against the AES-128
 * example of FIPS-197, appendix C.1, with round trips and the error path of a partial block.
 *
 * @see SimpleCMacBuilder
 * @see SimpleSymmetricCipherCodec
 * @see MultipleRoundsSymmetricCipherCodec
 * @see SimpleSymmetricCipherMacBuilder
 */
public class CipherCodecTest {

    private static final String RFC4493_MESSAGE = "6bc1bee22e409f96e93d7e117393172a"
            + "ae2d8a571e03ac9c9eb76fac45af8e5130c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17"
            + "ad2b417be66c3710";

    private static final SecretKeySpec FIPS_KEY = aes("000102030405060708090a0b0c0d0e0f");

    private static final byte[] FIPS_PLAIN = hex("00112233445566778899aabbccddeeff");

    private static final byte[] FIPS_CIPHER = hex("69c4e0d86a7b0430d8cdb78070b4c55a");

    /** empty, one full block, a padded last block, four full blocks */
    @Test
    public void cmacRfc4493() throws Exception {
        final SimpleCMacBuilder cmac = SimpleCMacBuilder.createAesInstance(aes("2b7e151628aed2a6abf7158809cf4f3c"));
        final byte[] message = hex(RFC4493_MESSAGE);
        assertEquals(16, cmac.getMacSize());
        assertArrayEquals(hex("bb1d6929e95937287fa37d129b756746"), cmac.encode(new byte[0]));
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"), cmac.encode(Arrays.copyOf(message, 16)));
        assertArrayEquals(hex("dfa66747de9ae63030ca32611497c827"), cmac.encode(Arrays.copyOf(message, 40)));
        assertArrayEquals(hex("51f0bebf7e3b9d92fc49741779363cfe"), cmac.encode(UBytes.create(message)));
        // two parts make one message
        assertArrayEquals(hex("dfa66747de9ae63030ca32611497c827"), cmac.encode(new UBytes[] {
                UBytes.create(Arrays.copyOf(message, 7)), UBytes.create(Arrays.copyOfRange(message, 7, 40)) }));
    }

    @Test
    public void symmetricCodec() throws Exception {
        final ICipherCodec ecb = new SimpleSymmetricCipherCodec(Cipher.getInstance("AES/ECB/NoPadding"), FIPS_KEY, null);
        assertArrayEquals(FIPS_CIPHER, ecb.encode(FIPS_PLAIN));
        assertArrayEquals(FIPS_PLAIN, ecb.decode(FIPS_CIPHER));
        assertPartialBlockFails(ecb);

        // CBC with the zero IV: the first block equals the ECB one, PKCS#5 adds a block
        final ICipherCodec cbc = new SimpleSymmetricCipherCodec(Cipher.getInstance("AES/CBC/PKCS5Padding"),
                FIPS_KEY, CipherUtils.createZeroedAesIv());
        final byte[] encoded = cbc.encode(UBytes.create(FIPS_PLAIN));
        assertEquals(32, encoded.length);
        assertArrayEquals(FIPS_CIPHER, Arrays.copyOf(encoded, 16));
        assertArrayEquals(FIPS_PLAIN, cbc.decode(UBytes.create(encoded)));
        assertArrayEquals(new byte[0], cbc.decode(cbc.encode(new byte[0])));
    }

    /** keys applied first to last on encode, last to first on decode */
    @Test
    public void multipleRoundsCodec() throws Exception {
        final SecretKey second = aes("2b7e151628aed2a6abf7158809cf4f3c");
        final ICipherCodec rounds = new MultipleRoundsSymmetricCipherCodec(Cipher.getInstance("AES/ECB/NoPadding"),
                new SecretKey[] { FIPS_KEY, second }, null);
        final ICipherCodec secondOnly = new SimpleSymmetricCipherCodec(Cipher.getInstance("AES/ECB/NoPadding"),
                second, null);
        final byte[] encoded = rounds.encode(FIPS_PLAIN);
        assertArrayEquals(secondOnly.encode(FIPS_CIPHER), encoded);
        assertArrayEquals(FIPS_PLAIN, rounds.decode(encoded));
        assertPartialBlockFails(rounds);
    }

    /** CBC-MAC: the last block of the CBC output, over one message or two parts */
    @Test
    public void cipherMacBuilder() throws Exception {
        final SimpleSymmetricCipherMacBuilder mac = new SimpleSymmetricCipherMacBuilder(
                Cipher.getInstance("AES/CBC/NoPadding"), FIPS_KEY, CipherUtils.createZeroedAesIv());
        assertEquals(16, mac.getMacSize());
        assertArrayEquals(FIPS_CIPHER, mac.encode(FIPS_PLAIN));
        final byte[] twoBlocks = Arrays.copyOf(FIPS_PLAIN, 32);
        final byte[] expected = mac.encode(twoBlocks);
        assertArrayEquals(expected, mac.encode(new UBytes[] {
                UBytes.create(Arrays.copyOf(twoBlocks, 5)), UBytes.create(Arrays.copyOfRange(twoBlocks, 5, 32)) }));
        try {
            mac.encode(new byte[15]);
            throw new AssertionError("partial block accepted");
        } catch (InvalidInputException expected2) {
            // not a multiple of the block size
        }
    }

    private static void assertPartialBlockFails(final ICipherCodec codec) throws Exception {
        try {
            codec.decode(new byte[15]);
            throw new AssertionError("partial block decoded");
        } catch (InvalidInputException expected) {
            // not a multiple of the block size
        }
        try {
            codec.encode(new byte[17]);
            throw new AssertionError("partial block encoded");
        } catch (InvalidInputException expected) {
            // not a multiple of the block size
        }
    }

    private static SecretKeySpec aes(final String hexKey) {
        return new SecretKeySpec(hex(hexKey), "AES");
    }

    private static byte[] hex(final String text) {
        final byte[] ret = new byte[text.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return ret;
    }
}
