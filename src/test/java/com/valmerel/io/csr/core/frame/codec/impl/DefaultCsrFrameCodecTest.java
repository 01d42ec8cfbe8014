package com.valmerel.io.csr.core.frame.codec.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * The CSR frame codec as the factory wires it: a 6-byte header (flags, class ID, command ID,
 * payload length big endian, CRC-8/SMBUS over the five bytes before it), then the payload and its
 * CRC-16/CCITT-FALSE high byte first, both left out for an empty payload. Expected CRCs: the check
 * value 0x29B1 of "123456789", and header CRC-8s worked out bit by bit from the polynomial 0x07.
 *
 * @see DefaultCsrFrameCodecFactory
 * @see DefaultCsrHeaderCodec
 */
public class DefaultCsrFrameCodecTest {

    private static final UBytes CHECK = UBytes.create("123456789".getBytes(StandardCharsets.US_ASCII));

    /** request 0x21/0x05 with payload "123456789" */
    private static final byte[] REQUEST = b(0x00, 0x21, 0x05, 0x00, 0x09, 0x27,
            '1', '2', '3', '4', '5', '6', '7', '8', '9', 0x29, 0xB1);

    /** response 0x21/0x05, response and error flags, no payload */
    private static final byte[] ERROR_RESPONSE = b(0x05, 0x21, 0x05, 0x00, 0x00, 0xF5);

    private final DefaultCsrFrameCodec codec = new DefaultCsrFrameCodecFactory().createFrameCodec();

    @Test
    public void requestWithPayloadRoundTrip() throws Exception {
        final CsrFrame frame = new CsrFrame(header(false, false, CHECK.length()), CHECK);
        assertArrayEquals(REQUEST, codec.encode(frame));
        assertEquals(frame, codec.decode(REQUEST));
    }

    @Test
    public void emptyPayloadHasNoCrc() throws Exception {
        final CsrFrame frame = new CsrFrame(header(true, true, 0), UBytes.EMPTY);
        assertArrayEquals(ERROR_RESPONSE, codec.encode(frame));

        final CsrHeader decoded = codec.decode(ERROR_RESPONSE).getHeader();
        assertTrue(decoded.isResponse());
        assertTrue(decoded.isError());
        assertFalse(decoded.isBusy());
        assertEquals(new CsrClassId(0x21), decoded.getClassId());
        assertEquals(new CsrCmdId(0x05), decoded.getCmdId());
    }

    @Test
    public void decodeErrors() {
        // header and payload CRC each guard their part
        assertDecodeFails(InvalidChecksumException.class, flip(REQUEST, 2));
        assertDecodeFails(InvalidChecksumException.class, flip(REQUEST, 10));
        // reserved flag bit 3 under a valid header CRC
        assertDecodeFails(InvalidInputException.class, b(0x08, 0x21, 0x05, 0x00, 0x00, 0x01));
        // too little input: part of the header, or a payload cut short of its CRC
        assertDecodeFails(IncompleteInputDataException.class, b(0x05, 0x21, 0x05));
        assertDecodeFails(IncompleteInputDataException.class, Arrays.copyOf(REQUEST, 16));
        // bytes after the frame
        assertDecodeFails(InvalidInputException.class, Arrays.copyOf(ERROR_RESPONSE, 7));
    }

    @Test
    public void encodeRejectsLengthMismatch() throws Exception {
        try {
            codec.encode(new CsrFrame(header(false, false, 10), CHECK));
            fail("payload length mismatch accepted");
        } catch (final InvalidInputException e) {
            // expected
        }
    }

    @Test
    public void maxPayloadDataSize() {
        assertEquals(56, codec.calcMaxPayloadDataSize(64));
        assertEquals(0, codec.calcMaxPayloadDataSize(8));
        try {
            codec.calcMaxPayloadDataSize(7);
            fail("frame smaller than header and CRC accepted");
        } catch (final IllegalArgumentException e) {
            // expected
        }
    }

    private static CsrHeader header(final boolean response, final boolean error, final int payloadLength) {
        return new CsrHeader.Builder().setResponse(response).setError(error)
                .setClassId(new CsrClassId(0x21)).setCmdId(new CsrCmdId(0x05))
                .setPayloadLength(payloadLength).build();
    }

    private void assertDecodeFails(final Class<? extends CodecException> expected, final byte[] data) {
        try {
            codec.decode(data);
            fail("decoded: " + UBytes.create(data));
        } catch (final CodecException e) {
            assertSame(expected, e.getClass());
        }
    }

    private static byte[] flip(final byte[] data, final int index) {
        final byte[] result = data.clone();
        result[index] ^= 0x01;
        return result;
    }

    private static byte[] b(final int... values) {
        final byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }
}
