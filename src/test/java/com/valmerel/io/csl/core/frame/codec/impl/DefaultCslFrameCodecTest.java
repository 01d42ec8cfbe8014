/*
 * Checks that the CSL2 AES-128 frame codec produces fixed ciphered bytes for a given header, salt
 * and padding, and decodes them back to the same data. Tampered payloads, signatures and padding
 * are rejected on decode, and wrongly sized salt or padding are rejected on encode. Salt and
 * padding are passed in by the caller, so every encoding here is deterministic.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCsl2Aes128CryptoCodecFactory;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslFramePayload;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.exception.CslInvalidFramePayloadDataException;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * CSL2 AES-128 frame: payload = AES-CBC (zero IV, payload key) of salt | data | 80 00.., signature =
 * 80 00.. padding of header | payload to a block, then the last AES-CBC block (signature key) of
 * header | payload | padding. Expected bytes computed with a standard AES implementation.
 */
public class DefaultCslFrameCodecTest {

    /**
     * The same header as in the ciphered frame tests. With a 32-byte payload it encodes as
     * 6212340020000510.
     */
    private static final CslFrameHeader HEADER =
        new CslFrameHeader(false, ECslFrameType.DATA, new CslSessionID(0x1234), new CslTaNumber(5));
    /**
     * One 16-byte block, which is the size encoding requires; an 8-byte salt is refused.
     */
    private static final UBytes SALT = hex("A0A1A2A3A4A5A6A7A8A9AAABACADAEAF");

    private final DefaultCslFrameCodec codec;

    /**
     * The key provider holds one payload key and one signature key. The codec gets its framing
     * from the version-2 frame codec factory.
     */
    public DefaultCslFrameCodecTest() throws Exception {
        final DefaultCslCryptoKeyProvider keys = new DefaultCslCryptoKeyProvider();
        keys.putKey(ECslCryptoKeyType.SYMMETRIC_PAYLOAD, new SecretKeySpec(hex("00CF3BA3E3CC6CC2887CA4115725F521").toArray(), "AES"));
        keys.putKey(ECslCryptoKeyType.SYMMETRIC_SIGNATURE, new SecretKeySpec(hex("10848E964C4ACEC7E8816698A5A5ACAD").toArray(), "AES"));
        codec = new DefaultCsl2Aes128CryptoCodecFactory(new DefaultCslFrameCodecFactory(CslProtocolVersion.PROTOCOL_VERSION_2))
            .createFrameCodec(keys);
    }

    private static UBytes hex(String hex) {
        return UBytes.createFromPlainHexString(hex);
    }

    /**
     * Builds the plain frame from raw data, salt and padding, and returns the ciphered frame
     * without turning it into bytes.
     */
    private CslCipheredFrame encode(UBytes raw, UBytes salt, UBytes padding) throws CodecException {
        return codec.encode(new CslFrame(HEADER, new CslFramePayload(raw, salt, padding)));
    }

    @Test
    public void encodesExactBytesAndDecodesThemBack() throws Exception {
        // Worked numbers: 16 salt + 5 data + 11 padding = 32 bytes, so the header's payload size
        // is 0x20. Header plus payload is 8 + 32 = 40 bytes, padded with 80 00 00 00 00 00 00 00
        // to 48. The signature data is those 8 padding bytes followed by the 16-byte MAC.
        final CslCipheredFrame frame = encode(hex("48656C6C6F"), SALT, hex("8000000000000000000000"));
        assertEquals(hex("6212340020000510"), frame.getHeaderData());
        assertEquals(hex("5E18D1FEF61D087EC0A33ED734A7918FC6A36FD8EE3061D83D0F83CA74524BB9"), frame.getPayloadData());
        assertEquals(hex("8000000000000000477BCF7BAB390E387A5E71015E1E8EEE"), frame.getSignatureData());

        // Decoding strips the padding and gives back the header, the raw data and the salt.
        final CslFrame decoded = codec.decode(frame);
        assertEquals(HEADER, decoded.getHeader());
        assertEquals(hex("48656C6C6F"), decoded.getPayload().getRawData());
        assertEquals(SALT, decoded.getPayload().getSaltData());

        // an empty payload sends no payload bytes, the signature covers the header alone
        final CslCipheredFrame empty = encode(UBytes.EMPTY, UBytes.EMPTY, UBytes.EMPTY);
        // Payload size 0. The 8-byte header gets the same 8-byte padding, filling one block.
        assertEquals(hex("6212340000000553"), empty.getHeaderData());
        assertEquals(UBytes.EMPTY, empty.getPayloadData());
        assertEquals(hex("80000000000000005556B409E79FB5E92FD4B89C687B3F46"), empty.getSignatureData());
        // The empty frame also decodes, to no raw data.
        assertEquals(0, codec.decode(empty).getPayload().getRawDataSize());

        // 64-byte frames: 64 - 16 (MAC) - 8 (header) = 40, whole blocks 32, less salt and one padding byte
        assertEquals(15, codec.calcMaxRawPayloadDataSize(64));
    }

    @Test
    public void rejectsForgedAndMalformedFrames() throws Exception {
        // Flipping one payload bit makes the MAC no longer match.
        final CslCipheredFrame frame = encode(hex("48656C6C6F"), SALT, hex("8000000000000000000000"));
        final byte[] payload = frame.getPayloadData().toArray();
        payload[0] ^= 1;
        assertDecodeFails(new CslCipheredFrame(frame.getHeader(), frame.getHeaderData(), UBytes.createUnsafe(payload),
            frame.getSignatureData()), InvalidChecksumException.class);
        final byte[] signature = frame.getSignatureData().toArray();
        // The last MAC byte is changed.
        signature[signature.length - 1] ^= 1;
        assertDecodeFails(new CslCipheredFrame(frame.getHeader(), frame.getHeaderData(), frame.getPayloadData(),
            UBytes.createUnsafe(signature)), InvalidChecksumException.class);
        // 15 bytes: the MAC with its last byte dropped and without the padding prefix.
        assertDecodeFails(new CslCipheredFrame(frame.getHeader(), frame.getHeaderData(), frame.getPayloadData(),
            hex("477BCF7BAB390E387A5E71015E1E8E")), InvalidChecksumException.class);

        // correctly signed, but the deciphered payload has no 80 00.. padding
        final CslCipheredFrame unpadded = encode(hex("0102030405060708090A0B0C0D0E0F10"), SALT, UBytes.EMPTY);
        // 16 data bytes plus 16 salt bytes already fill two blocks, so encoding accepts an empty
        // padding. Decoding then finds no padding.
        assertDecodeFails(unpadded, CslInvalidFramePayloadDataException.class);

        // salt not one block; salt | data | padding not whole blocks
        assertEncodeFails(hex("48656C6C6F"), hex("A0A1A2A3A4A5A6A7"), hex("800000000000000000000000000000000000"));
        // 16 + 5 + 2 = 23 bytes, which is not a whole number of 16-byte blocks.
        assertEncodeFails(hex("48656C6C6F"), SALT, hex("8000"));
    }

    /**
     * Compares the exact exception class.
     */
    private void assertDecodeFails(CslCipheredFrame frame, Class<?> expected) {
        try {
            codec.decode(frame);
            fail("decoded: " + frame);
        } catch (CodecException e) {
            assertEquals(expected, e.getClass());
        }
    }

    /**
     * Every encoding failure here must be a plain InvalidInputException.
     */
    private void assertEncodeFails(UBytes raw, UBytes salt, UBytes padding) {
        try {
            encode(raw, salt, padding);
            fail("encoded");
        } catch (CodecException e) {
            assertEquals(InvalidInputException.class, e.getClass());
        }
    }
}
