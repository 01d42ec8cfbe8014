/*
 * Checks that the error payload codec reads and writes the code as two big-endian bytes, maps the
 * known codes to their constants, and rejects values outside 1..65534 or input shorter than two
 * bytes.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslErrorConstants;

import org.junit.Test;

/**
 * Payload of a CSL error frame: the error code as big-endian UINT16, 1 to 65534. The session jobs
 * tell a remote authentication failure (2) from a lost session (1) by it.
 */
public class DefaultCslErrorCodeCodecTest {

    /**
     * Takes no keys or version: the payload is just the code.
     */
    private final DefaultCslErrorCodeCodec codec = new DefaultCslErrorCodeCodec();

    @Test
    public void decodesTheRemoteErrorCodes() throws Exception {
        // Decoding returns values equal to the constants, so the jobs can compare them directly.
        assertEquals(CslErrorConstants.EC_AUTH_ERROR, codec.decode(UBytes.createFromPlainHexString("0002")));
        assertEquals(CslErrorConstants.EC_SESSION_ERROR, codec.decode(UBytes.createFromPlainHexString("0001")));
        // Codes without a constant still decode and keep their value.
        assertEquals(0x1234, codec.decode(UBytes.createFromPlainHexString("1234")).getErrorCodeValue());
        assertArrayEquals(UBytes.createFromPlainHexString("0002").toArray(), codec.encode(CslErrorConstants.EC_AUTH_ERROR));
    }

    @Test
    public void rejectsCodesOutOfRangeAndShortInput() {
        // 0 is below the allowed range.
        assertDecodeFails("0000", InvalidInputException.class);
        // 0xFFFF = 65535 is one above the top of the range.
        assertDecodeFails("FFFF", InvalidInputException.class);
        // One byte, so the UINT16 is incomplete.
        assertDecodeFails("02", IncompleteInputDataException.class);
    }

    /**
     * Compares the exact class, with the hex string as message.
     */
    private void assertDecodeFails(String hex, Class<?> expected) {
        try {
            codec.decode(UBytes.createFromPlainHexString(hex));
            fail("decoded: " + hex);
        } catch (CodecException e) {
            assertEquals(hex, expected, e.getClass());
        }
    }
}
