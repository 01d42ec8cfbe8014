package com.valmerel.io.simplybt.core.model.user.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

import org.junit.Test;

/**
 * A user as the user list jobs store and read it: outer tag = user type, sub-TLVs 00 subtype, 01
 * UUID, 02 description, 03 options, 05 extra PIN (BCD), 0E creation timestamp.
 */
public class SbtUserDataTlvCodecTest
{
	private final SbtUserDataTlvCodec codec = new SbtUserDataTlvCodec();

	@Test
	public void userRoundTrip() throws Exception
	{
		final SbtUser user = new SbtUser.Builder()
				.setId(new SbtUserId.Builder().setType(SbtUserType.BLUETOOTH).setSubType(SbtUserSubType.BT_SMARTPHONE)
						.setUuid(new SbtUserUuid(UBytes.create(hex("AA BB")))).build())
				.setDescription(SbtUserDescription.fromString("Al"))
				.setOptions(new SbtUserOptions.Builder().setVipEnabled(true).build())
				.setExtraPin(SbtUserExtraPin.fromString("1234"))
				.setCreationTs(new SbtTimestamp(0x01020304L))
				.build();
		final SbtTlv expected = tlv("01 1A 00 01 10 01 02 AA BB 02 02 41 6C 03 01 51 05 04 12 34 FF FF 0E 04 01 02 03 04");

		assertEquals(expected, this.codec.encode(user));
		assertEquals(user, this.codec.decode(expected));
	}

	@Test
	public void decodeChecks() throws Exception
	{
		// tag 06 is no user type
		assertDecodeFails("06 04 01 02 AA BB");
		// UUID sub-TLV missing
		assertDecodeFails("01 03 00 01 10");
		// sub-TLV declares 5 bytes, 2 follow
		assertDecodeFails("01 04 01 05 AA BB");
		// creation timestamp of 3 bytes
		assertDecodeFails("01 09 01 02 AA BB 0E 03 01 02 03");
		// extra PIN: digit after the 0xF padding, and only 3 digits
		assertDecodeFails("01 0A 01 02 AA BB 05 04 12 F3 FF FF");
		assertDecodeFails("01 0A 01 02 AA BB 05 04 12 3F FF FF");
	}

	@Test
	public void usersReadBlock() throws Exception
	{
		final SbtUsersReadResponseTlvCodec blockCodec = new SbtUsersReadResponseTlvCodec(this.codec);

		// a PIN user, and an entry of unknown tag 0x10 that is counted but left out
		final SbtUsersReadResponse read = blockCodec.decode(new SbtUsersReadTlvResponse(
				new SbtTlv[] { tlv("02 0A 01 08 12 34 5F FF FF FF FF FF"), tlv("10 01 00") }, 7));
		final SbtUser pinUser = new SbtUser.Builder().setId(new SbtUserId.Builder().setType(SbtUserType.PIN)
				.setUuid(SbtUserUuid.fromPinDigits("12345")).build()).build();
		assertArrayEquals(new SbtUser[] { pinUser }, read.getUsers());
		assertEquals(1, read.getUnsupported());
		assertEquals(2, read.getTransferred());
		assertEquals(7, read.getRemaining());
		assertEquals("12345", read.getUsers()[0].getId().getUuidInfo());

		// one bad user fails the whole block
		try {
			blockCodec.decode(new SbtUsersReadTlvResponse(new SbtTlv[] { tlv("02 0A 01 08 12 34 5F FF FF FF FF FF"), tlv("01 03 00 01 10") }, 0));
			fail("block with a user without UUID decoded");
		} catch (InvalidInputException e) {
			// expected
		}
	}

	/* helpers */

	private void assertDecodeFails(final String tlvHex) throws Exception
	{
		try {
			this.codec.decode(tlv(tlvHex));
			fail("decoded: " + tlvHex);
		} catch (InvalidInputException e) {
			// expected
		}
	}

	/**
	 * A TLV from its bytes: tag, length, value.
	 */
	private static SbtTlv tlv(final String tlvHex)
	{
		final byte[] b = hex(tlvHex);
		final byte[] value = new byte[b.length - 2];
		assertEquals("length byte of " + tlvHex, b[1] & 0xFF, value.length);
		System.arraycopy(b, 2, value, 0, value.length);
		return new SbtTlv(b[0] & 0xFF, UBytes.create(value));
	}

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
