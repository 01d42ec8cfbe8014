/*
 * Checks that the header codec writes fixed bytes for known headers and reads them back into the
 * same fields. Each malformed header is then mapped to its own exception class. Every broken
 * header except the one with the bad CRC carries a correct CRC, so the decoder's other checks are
 * reached.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.hash.impl.CachedCrc8HashBuilder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameTypeException;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameVersionException;

import org.junit.Test;

/**
 * CSL frame header: flags (bits 0-2 version, bit 3 response, bit 4 reserved, bits 5-7 type),
 * session ID, payload size and TA number big endian, then CRC-8/SMBUS of those seven bytes.
 */
public class DefaultCslCipheredFrameHeaderCodecTest {

    /**
     * Supports protocol version 2 only. CRC-8 comes from the cached hash builder.
     */
    private final DefaultCslCipheredFrameHeaderCodec codec =
        new DefaultCslCipheredFrameHeaderCodec(CslProtocolVersion.PROTOCOL_VERSION_2, new CachedCrc8HashBuilder());

    private static CslCipheredFrameHeader header(boolean response, ECslFrameType type, int sessionId, int payloadSize, int ta,
        CslProtocolVersion version) {
        return new CslCipheredFrameHeader(new CslFrameHeader(response, type, new CslSessionID(sessionId), new CslTaNumber(ta)),
            version, payloadSize);
    }

    @Test
    public void encodesExactBytesAndDecodesThemBack() throws Exception {
        // Worked example: flags 0x62 = 0110 0010 gives version 2 (bits 0-2), request (bit 3 clear)
        // and type 3 = DATA (bits 5-7). Then come session 1234, payload size 0030, TA 0005 and CRC
        // B2.
        final byte[] data = codec.encode(header(false, ECslFrameType.DATA, 0x1234, 0x30, 5, CslProtocolVersion.PROTOCOL_VERSION_2));
        assertArrayEquals(UBytes.createFromPlainHexString("62123400300005B2").toArray(), data);

        // Flags 0x4A = 0100 1010 gives version 2, response (bit 3 set) and type 2 =
        // SESSION_HANDSHAKE. Payload size is 0 and TA is 2.
        final byte[] shs = codec.encode(header(true, ECslFrameType.SESSION_HANDSHAKE, 0xABCD, 0, 2, CslProtocolVersion.PROTOCOL_VERSION_2));
        assertArrayEquals(UBytes.createFromPlainHexString("4AABCD0000000250").toArray(), shs);

        // Decodes the bytes just produced and checks that every field comes back.
        final CslCipheredFrameHeader decoded = codec.decode(UBytes.createFromPlainHexString("4AABCD0000000250"));
        assertTrue(decoded.isResponse());
        assertEquals(ECslFrameType.SESSION_HANDSHAKE, decoded.getType());
        assertEquals(0xABCD, decoded.getSessionId().getValue());
        assertEquals(0, decoded.getPayloadSize());
        assertEquals(2, decoded.getTaNumber().getValue());
        assertEquals(CslProtocolVersion.PROTOCOL_VERSION_2, decoded.getProtocolVersion());

        final CslCipheredFrameHeader request = codec.decode(UBytes.createFromPlainHexString("62123400300005B2"));
        assertFalse(request.isResponse());
        assertEquals(ECslFrameType.DATA, request.getType());
        assertEquals(0x30, request.getPayloadSize());
    }

    @Test
    public void rejectsBadHeaders() throws Exception {
        // Only the CRC byte differs from the valid header.
        assertDecodeFails("62123400300005B3", InvalidChecksumException.class);          // CRC off by one
        // Flags 0x72 set the reserved bit 4. The CRC is recomputed, so only the reserved bit is
        // wrong, giving a plain InvalidInputException.
        assertDecodeFails("7212340030000561", InvalidInputException.class);          // RFU bit set, CRC right
        // Flags 0x63 put 3 in the version bits.
        assertDecodeFails("631234003000056D", UnsupportedCslFrameVersionException.class); // version 3
        // Flags 0xA2 = 1010 0010 put 101 = 5 in the type bits.
        assertDecodeFails("A21234003000057D", UnsupportedCslFrameTypeException.class);    // type 5
        assertDecodeFails("62123400300005", IncompleteInputDataException.class);          // 7 bytes

        try {
            // Encoding also checks the version and refuses anything but version 2.
            codec.encode(header(false, ECslFrameType.DATA, 1, 0, 1, new CslProtocolVersion(3)));
            fail("version 3 encoded");
        } catch (InvalidInputException expected) {
            // only the supported version is written
        }
    }

    /**
     * The hex string is the assertion message, so a failing case names its input.
     */
    private void assertDecodeFails(String hex, Class<? extends CodecException> expected) {
        try {
            codec.decode(UBytes.createFromPlainHexString(hex));
            fail("decoded: " + hex);
        } catch (CodecException e) {
            assertEquals(hex, expected, e.getClass());
        }
    }
}
