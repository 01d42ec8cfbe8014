/*
 * Checks how the ciphered frame codec splits raw bytes into header, payload and signature, joins
 * them back byte for byte, and which exception it throws for short, corrupt or inconsistent input.
 * Decoding takes the payload length from the header's payload size field, so each case is built
 * around that field.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameTypeException;

import org.junit.Test;

/**
 * Frame framing on the wire: 8-byte header, as many payload bytes as the header's payload size,
 * and everything after that as signature.
 */
public class DefaultCslCipheredFrameCodecTest {

    /**
     * Byte by byte: flags 62, session 1234, payload size 0020, TA 0005, CRC 10. The size field
     * makes exactly the 32 bytes of PAYLOAD_32 the payload.
     */
    private static final String HEADER_32 = "6212340020000510"; // DATA, session 0x1234, payload 0x20, TA 5, CRC 0x10
    private static final String PAYLOAD_32 = "000102030405060708090A0B0C0D0E0F101112131415161718191A1B1C1D1E1F";
    /**
     * Its length is not checked: all bytes after header and payload become signature, whatever
     * their count.
     */
    private static final String SIGNATURE_16 = "F0F1F2F3F4F5F6F7F8F9FAFBFCFDFEFF";

    private final DefaultCslCipheredFrameCodec codec =
        new DefaultCslFrameCodecFactory(CslProtocolVersion.PROTOCOL_VERSION_2).createCipheredFrameCodec();

    private static UBytes hex(String hex) {
        return UBytes.createFromPlainHexString(hex);
    }

    @Test
    public void splitsHeaderPayloadAndSignature() throws Exception {
        final CslCipheredFrame frame = codec.decode(hex(HEADER_32 + PAYLOAD_32 + SIGNATURE_16));
        assertEquals(hex(HEADER_32), frame.getHeaderData());
        assertEquals(0x20, frame.getHeader().getPayloadSize());
        assertEquals(hex(PAYLOAD_32), frame.getPayloadData());
        assertEquals(hex(SIGNATURE_16), frame.getSignatureData());
        // Re-encoding the decoded frame gives back the input bytes exactly.
        assertArrayEquals(hex(HEADER_32 + PAYLOAD_32 + SIGNATURE_16).toArray(), codec.encode(frame));

        // payload size 0: all after the header is signature
        final CslCipheredFrame empty = codec.decode(hex("6212340000000553" + SIGNATURE_16));
        assertEquals(UBytes.EMPTY, empty.getPayloadData());
        assertEquals(hex(SIGNATURE_16), empty.getSignatureData());
    }

    @Test
    public void rejectsBrokenFrames() throws Exception {
        // header claims 0x30 payload bytes, 0x28 follow
        assertDecodeFails(hex("62123400300005B2" + PAYLOAD_32 + "0001020304050607"), IncompleteInputDataException.class, null);
        // header CRC wrong
        assertDecodeFails(hex("6212340020000511" + PAYLOAD_32 + SIGNATURE_16), InvalidInputException.class, InvalidChecksumException.class);
        // unknown frame type 5
        assertDecodeFails(hex("A21234003000057D" + PAYLOAD_32 + PAYLOAD_32), InvalidInputException.class, UnsupportedCslFrameTypeException.class);
        // shorter than a header
        assertDecodeFails(hex("62123400200005"), IncompleteInputDataException.class, null);

        // The decoded frame supplies consistent parts. Each case below replaces one of them.
        final CslCipheredFrame frame = codec.decode(hex(HEADER_32 + PAYLOAD_32 + SIGNATURE_16));
        // payload shorter than the header's payload size
        assertEncodeFails(new CslCipheredFrame(frame.getHeader(), frame.getHeaderData(), hex("00"), frame.getSignatureData()));
        // header bytes that do not encode the header (TA 6 instead of 5)
        assertEncodeFails(new CslCipheredFrame(frame.getHeader(), hex("6212340020000619"), frame.getPayloadData(), frame.getSignatureData()));
    }

    /**
     * Checks the exact exception class, and the cause's class only when one is expected.
     */
    private void assertDecodeFails(UBytes data, Class<?> expected, Class<?> expectedCause) {
        try {
            codec.decode(data);
            fail("decoded: " + data);
        } catch (CodecException e) {
            assertEquals(expected, e.getClass());
            if (expectedCause != null) {
                assertEquals(expectedCause, e.getCause().getClass());
            }
        }
    }

    private void assertEncodeFails(CslCipheredFrame frame) {
        try {
            codec.encode(frame);
            fail("encoded: " + frame);
        } catch (CodecException e) {
            assertEquals(InvalidInputException.class, e.getClass());
        }
    }
}
