/*
 * Checks the SBT request and response frame codecs against hand-built byte strings. Each
 * round-trip test encodes a frame and compares the bytes, then decodes those bytes and compares
 * the frame, so layout and CRC are pinned in both directions. The response tests also feed damaged
 * frames and check which CodecException subclass the decoder throws. A last test checks that both
 * encoders refuse a payload too large for the 16-bit length field. The hex helper turns the spaced
 * hex strings of every test into bytes.
 */
package com.valmerel.io.simplybt.core.frame.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.SbtStatus;

import org.junit.Test;

/**
 * SBT frame codecs: byte layout, CRC-8 and the checks of the response decoder. The CRC bytes are
 * the CRC-8/SMBUS (poly 0x07, init 0x00) of the bytes before them.
 */
public class SbtFrameCodecTest
{
	/**
	 * Five bytes, so the length field of both frames reads 00 05.
	 */
	private static final UBytes PAYLOAD = UBytes.create(hex("01 03 01 01 AA"));

	@Test
	public void requestFrameLayoutAndCrc() throws Exception
	{
		final SbtRequestFrameCodec codec = new SbtRequestFrameCodec();
		final SbtRequestFrame frame = new SbtRequestFrame(0x12345678L, new SbtOpcode(0x25), PAYLOAD,
				SbtRequestFrame.DEFAULT_REQUEST_SOURCE, SbtRequestFrame.DEFAULT_REQUEST_DESTINATION);

		// opcode, source, destination, timestamp U32 BE, length U16 BE, payload, CRC
		final byte[] expected = hex("25 01 00 12 34 56 78 00 05 01 03 01 01 AA A0");
		assertArrayEquals(expected, (byte[]) codec.encode(frame));
		// decode is given a byte[] here and a UBytes in the response test, so the codec takes both
		// forms.
		assertEquals(frame, codec.decode(expected));
	}

	@Test
	public void responseFrameLayoutAndCrc() throws Exception
	{
		final SbtResponseFrameCodec codec = new SbtResponseFrameCodec();

		// opcode, status, battery info, length U16 BE, payload, CRC
		final byte[] data = hex("25 00 03 00 05 01 03 01 01 AA 2D");
		final SbtResponseFrame frame = (SbtResponseFrame) codec.decode(UBytes.create(data));
		assertEquals(new SbtOpcode(0x25), frame.getOpcode());
		assertFalse(frame.getStatus().isError());
		assertEquals(3, frame.getBatteryInfo());
		assertEquals(PAYLOAD, frame.getPayloadData());
		assertArrayEquals(data, (byte[]) codec.encode(frame));

		// an error status with no payload
		final SbtResponseFrame failed = (SbtResponseFrame) codec.decode(hex("25 45 00 00 00 5C"));
		assertEquals(SbtStatus.ERROR_USER_INDEX, failed.getStatus());
		assertTrue(failed.getStatus().isError());
		assertEquals(0, failed.getPayloadData().length());
	}

	@Test
	public void responseFrameChecks() throws Exception
	{
		final SbtResponseFrameCodec codec = new SbtResponseFrameCodec();

		// one bit of the CRC flipped
		assertDecodeFails(codec, hex("25 00 03 00 05 01 03 01 01 AA 2C"), InvalidChecksumException.class);
		// header and CRC need 6 bytes
		assertDecodeFails(codec, hex("25 00 03 00 00"), IncompleteInputDataException.class);
		// length 6 declared, 5 present (CRC valid)
		assertDecodeFails(codec, hex("25 00 03 00 06 01 03 01 01 AA 56"), InvalidInputException.class);
	}

	@Test
	public void payloadTooLargeForLengthField() throws Exception
	{
		// 0x10000 is 65536 bytes, one more than the largest value 65535 a U16 length can hold.
		final UBytes tooLarge = UBytes.create(new byte[0x10000]);
		try {
			// Source 1 and destination 0 are passed directly here instead of through the default
			// constants.
			new SbtRequestFrameCodec().encode(new SbtRequestFrame(0L, new SbtOpcode(0x26), tooLarge, 1, 0));
			fail("request accepted");
		} catch (InvalidInputException e) {
			// expected
		}
		try {
			new SbtResponseFrameCodec().encode(new SbtResponseFrame(new SbtOpcode(0x26), new SbtStatus(0), 0, tooLarge));
			fail("response accepted");
		} catch (InvalidInputException e) {
			// expected
		}
	}

	/**
	 * The exception class is compared exactly, so a subclass of the expected class fails the
	 * assertion; an exception outside CodecException is not caught and ends the test with an
	 * error.
	 */
	private static void assertDecodeFails(final SbtResponseFrameCodec codec, final byte[] data,
			final Class<? extends CodecException> expected)
	{
		try {
			codec.decode(data);
			fail("decoded: " + UBytes.create(data));
		} catch (CodecException e) {
			assertEquals(expected, e.getClass());
		}
	}

	static byte[] hex(final String s)
	{
		// Splitting on runs of spaces lets the test strings use any spacing; an empty string
		// yields one empty token, on which parseInt throws NumberFormatException.
		final String[] parts = s.trim().split(" +");
		final byte[] arr = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Values above 0x7F wrap to negative bytes in the cast, e.g. FF becomes -1, which is
			// the bit pattern the codecs compare.
			arr[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return arr;
	}
}
