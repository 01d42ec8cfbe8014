/*
 * Checks the open type and validation mode TLV codecs by encoding each known value and comparing
 * with a one-byte TLV whose value is the constant's position in a list, then decoding it back. The
 * decode checks give values one past the last known one, a TLV of the other tag, and values of
 * zero or two bytes, all expected to raise InvalidInputException.
 */
package com.valmerel.io.simplybt.core.model.open.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

import org.junit.Test;

/**
 * The open type (TLV 0x30) and validation mode (TLV 0x31) of an open request, one byte each.
 */
public class SbtOpenRequestTlvCodecTest
{
	@Test
	public void roundTrips() throws Exception
	{
		final SbtOpenTypeTlvCodec typeCodec = new SbtOpenTypeTlvCodec();
		final SbtOpenType[] types = { SbtOpenType.NORMAL, SbtOpenType.PASSAGE_MODE_ON, SbtOpenType.PASSAGE_MODE_OFF,
				SbtOpenType.PASSAGE_MODE_TOGGLE, SbtOpenType.VIP_MODE_ON, SbtOpenType.VIP_MODE_OFF, SbtOpenType.VIP_MODE_TOGGLE };
		// The array index doubles as the wire value, so the list order must follow values 0..6.
		for (int i = 0; i < types.length; i++) {
			final SbtTlv tlv = tlv(0x30, i);
			assertEquals(tlv, typeCodec.encode(types[i]));
			assertEquals(types[i], typeCodec.decode(tlv));
		}

		final SbtOpenValidationModeTlvCodec modeCodec = new SbtOpenValidationModeTlvCodec();
		final SbtOpenValidationMode[] modes = { SbtOpenValidationMode.WHITELIST_CREDENTIAL, SbtOpenValidationMode.VIRTUAL_CREDENTIAL,
				SbtOpenValidationMode.CREDENTIAL_LESS, SbtOpenValidationMode.WHITELIST_CARRIED_CREDENTIAL_BT_GW,
				SbtOpenValidationMode.WHITELIST_CARRIED_CREDENTIAL_BT_READER };
		// Wire values 0..4 in the order listed.
		for (int i = 0; i < modes.length; i++) {
			final SbtTlv tlv = tlv(0x31, i);
			assertEquals(tlv, modeCodec.encode(modes[i]));
			assertEquals(modes[i], modeCodec.decode(tlv));
		}
	}

	@Test
	public void decodeChecks() throws Exception
	{
		final SbtOpenTypeTlvCodec typeCodec = new SbtOpenTypeTlvCodec();
		// unknown values
		assertDecodeFails(typeCodec, tlv(0x30, 0x07));
		assertDecodeFails(new SbtOpenValidationModeTlvCodec(), tlv(0x31, 0x05));
		// validation mode TLV given to the open type codec
		assertDecodeFails(typeCodec, tlv(0x31, 0x00));
		// no value byte, and one byte too many
		assertDecodeFails(typeCodec, new SbtTlv(0x30, UBytes.EMPTY));
		assertDecodeFails(typeCodec, new SbtTlv(0x30, UBytes.create(new byte[] { 0x00, 0x00 })));
	}

	/**
	 * Takes the common abstract base so either codec can be checked; exceptions of other types
	 * escape and error the test.
	 */
	private static void assertDecodeFails(final AbstractSimpleSbtModelTlvCodec<?> codec, final SbtTlv tlv) throws Exception
	{
		try {
			codec.decode(tlv);
			fail("decoded: " + tlv);
		} catch (InvalidInputException e) {
			// expected
		}
	}

	private static SbtTlv tlv(final int tag, final int value)
	{
		// The cast keeps only the low 8 bits, so values above 0xFF would wrap.
		return new SbtTlv(tag, UBytes.create(new byte[] { (byte) value }));
	}
}
