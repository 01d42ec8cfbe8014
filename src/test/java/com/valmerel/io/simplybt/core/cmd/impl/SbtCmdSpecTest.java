/*
 * Checks two command specs served by the FL9 spec factory: opcode, timeout level and payload
 * flags, then byte-exact request encoding and response decoding through the spec's own payload
 * codecs. Expected bytes are written as spaced hex and turned into arrays by hex().
 * assertDecodeFails requires the exact exception class, so a codec that throws a subclass fails
 * these tests.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenTypeTlvCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenValidationModeTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserDataTlvCodec;

import org.junit.Test;

/**
 * Command specs of the TLV open (the lock open job) and of the TLV user block read (the user list
 * job), as served by the factory every command handler gets.
 */
public class SbtCmdSpecTest
{
	private final DefaultSbtFl9CmdSpecFactory factory = new DefaultSbtCmdSpecFactoryProvider().getFl9CmdSpecFactory();

	@SuppressWarnings("unchecked")
	@Test
	public void tlvOpenSpec() throws Exception
	{
		// Raw ISbtCmdSpec, so its payload codecs take and return plain objects, which the
		// unchecked casts below rely on.
		final ISbtCmdSpec spec = this.factory.createTlvOpenCmdSpec();
		assertEquals(new SbtOpcode(0x2B), spec.getOpcode());
		assertEquals(ESbtCmdTimeoutLevel.NORMAL, spec.getTimeoutLevel());
		assertTrue(spec.hasRequestPayload());
		assertTrue(spec.hasResponsePayload());

		// open type, validation mode and user, in the order the open handler sends them
		final SbtUser user = new SbtUser.Builder()
				.setId(new SbtUserId.Builder().setType(SbtUserType.BLUETOOTH)
						.setUuid(new SbtUserUuid(UBytes.create(hex("AA BB")))).build())
				.setExtraPin(SbtUserExtraPin.fromString("1234"))
				.build();
		// The user TLV length 0A is 10 = 4 bytes of uuid sub-TLV plus 6 of PIN sub-TLV, where the
		// PIN "1234" appears as 12 34 followed by FF FF.
		final SbtTlv[] request = {
				new SbtOpenTypeTlvCodec().encode(SbtOpenType.NORMAL),
				new SbtOpenValidationModeTlvCodec().encode(SbtOpenValidationMode.WHITELIST_CREDENTIAL),
				new SbtUserDataTlvCodec().encode(user) };
		// TLVs back to back: 30 (type), 31 (mode), 01 (BT user: uuid sub-TLV 01, extra PIN sub-TLV 05)
		assertArrayEquals(hex("30 01 00 31 01 00 01 0A 01 02 AA BB 05 04 12 34 FF FF"),
				(byte[]) spec.getRequestPayloadCodec().encode(request));

		// the opened user comes back as one TLV, which must fill the payload exactly
		final ISimpleDataCodec response = spec.getResponsePayloadCodec();
		// Tag 01, length 04, four value bytes: exactly six bytes, decoded to one TLV.
		assertEquals(new SbtTlv(0x01, UBytes.create(hex("01 02 AA BB"))), response.decode(UBytes.create(hex("01 04 01 02 AA BB"))));
		// One trailing byte after the TLV is invalid input, while cutting one value byte short is
		// incomplete data.
		assertDecodeFails(response, hex("01 04 01 02 AA BB 00"), InvalidInputException.class);
		assertDecodeFails(response, hex("01 04 01 02 AA"), IncompleteInputDataException.class);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void tlvReadUserBlockSpec() throws Exception
	{
		final ISbtCmdSpec spec = this.factory.createTlvReadUserBlockCmdSpec();
		// 0x0102 encodes as 01 02 and a count of 25 as 00 19.
		assertEquals(new SbtOpcode(0x24), spec.getOpcode());
		assertEquals(ESbtCmdTimeoutLevel.NORMAL, spec.getTimeoutLevel());

		// start index U16 BE, count U16 BE
		assertArrayEquals(hex("01 02 00 19"), (byte[]) spec.getRequestPayloadCodec().encode(new SbtReadBlockRequest(0x0102, 25)));

		// remaining U16 BE, then one TLV per user up to the end
		final ISimpleDataCodec response = spec.getResponsePayloadCodec();
		// 00 03 gives remaining 3; then two TLVs of tag 01 and 02, each length 04.
		final SbtUsersReadTlvResponse read = (SbtUsersReadTlvResponse) response.decode(
				UBytes.create(hex("00 03 01 04 01 02 AA BB 02 04 01 02 12 34")));
		assertEquals(3, read.getRemaining());
		assertArrayEquals(new SbtTlv[] {
				new SbtTlv(0x01, UBytes.create(hex("01 02 AA BB"))),
				new SbtTlv(0x02, UBytes.create(hex("01 02 12 34"))) }, read.getTlvEntries());
		// Only the remaining field and no TLV gives an empty entry array, not an error.
		assertEquals(0, ((SbtUsersReadTlvResponse) response.decode(UBytes.create(hex("00 00")))).getTlvEntries().length);

		// A single byte cannot hold the U16 remaining field.
		assertDecodeFails(response, hex("00"), IncompleteInputDataException.class);
		// second user TLV declares 4 value bytes, 2 follow
		assertDecodeFails(response, hex("00 00 01 04 01 02 AA BB 02 04 01 02"), IncompleteInputDataException.class);
	}

	/**
	 * Compares classes with equals, so only the exact exception class passes; a successful decode
	 * fails with the input shown.
	 */
	private static void assertDecodeFails(final ISimpleDataCodec codec, final byte[] data,
			final Class<? extends CodecException> expected)
	{
		try {
			codec.decode(UBytes.create(data));
			fail("decoded: " + UBytes.create(data));
		} catch (CodecException e) {
			assertEquals(expected, e.getClass());
		}
	}

	/**
	 * Splits on runs of spaces after trimming and parses each token as base 16, e.g. "AA BB" to
	 * 0xAA, 0xBB.
	 */
	private static byte[] hex(final String s)
	{
		final String[] parts = s.trim().split(" +");
		final byte[] arr = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			arr[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return arr;
	}
}
