/*
 * Checks the configuration parameter info TLV codec with a step parameter and a picker parameter.
 * Each is encoded and compared with a TLV built from the shared header string plus type-specific
 * sub-TLVs, then decoded back to the same info. The decode checks drop or alter single sub-TLVs of
 * that layout and expect InvalidInputException.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamGroup;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamPickerValues;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamValueRange;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

import org.junit.Test;

/**
 * A configuration parameter as the parameter read jobs decode it: sub-TLVs 01 key, 02 group, 03
 * flags, 04 value length, 05 current value, 06/07 range, 08 step, 09 picker amount, 0A pickers
 * back to back.
 */
public class SbtCfgParamInfoTlvCodecTest
{
	/**
	 * Traced: key 00 10, group 03, flags 01, value length 02 and current value 01 2C (300),
	 * matching what base sets.
	 */
	private static final String HEAD = "01 02 00 10 02 01 03 03 01 01 04 01 02 05 02 01 2C";

	private final SbtCfgParamInfoTlvCodec codec = new SbtCfgParamInfoTlvCodec();

	@Test
	public void stepAndPickerParamRoundTrip() throws Exception
	{
		// Range 0..600 and step 30 append sub-TLVs 06 02 00 00, 07 02 02 58 and 08 02 00 1E after
		// the header.
		final SbtCfgParamInfo step = base(SbtCfgParamTypedValue.createUInt16Step(300))
				.setValueRange(new SbtCfgParamValueRange(SbtCfgParamTypedValue.createUInt16Step(0), SbtCfgParamTypedValue.createUInt16Step(600)))
				.setStepValue(SbtCfgParamTypedValue.createUInt16Step(30))
				.build();
		assertRoundTrip(step, tlv(0xA8, HEAD + " 06 02 00 00 07 02 02 58 08 02 00 1E"));

		// The three pickers include the current value 300 and 0xFFFF, the largest UINT16.
		final SbtCfgParamInfo picker = base(SbtCfgParamTypedValue.createUInt16Picker(300))
				.setPickerValues(new SbtCfgParamPickerValues(SbtCfgParamType.PICKER_UINT16, new SbtCfgParamTypedValue[] {
						SbtCfgParamTypedValue.createUInt16Picker(1), SbtCfgParamTypedValue.createUInt16Picker(300),
						SbtCfgParamTypedValue.createUInt16Picker(0xFFFF) }))
				.build();
		// amount 3, then three values of the current value's length (2)
		assertRoundTrip(picker, tlv(0xAB, HEAD + " 09 01 03 0A 06 00 01 01 2C FF FF"));
	}

	@Test
	public void decodeChecks() throws Exception
	{
		// pickers: 3 announced, 2 present
		assertDecodeFails(tlv(0xAB, HEAD + " 09 01 03 0A 04 00 01 01 2C"));
		// pickers: 1 announced, 2 present
		assertDecodeFails(tlv(0xAB, HEAD + " 09 01 01 0A 04 00 01 01 2C"));
		// picker amount without the pickers
		assertDecodeFails(tlv(0xAB, HEAD + " 09 01 01"));
		// range minimum without maximum
		assertDecodeFails(tlv(0xA8, HEAD + " 06 02 00 00"));
		// current value of 2 bytes, length sub-TLV says 1
		assertDecodeFails(tlv(0xA8, "01 02 00 10 02 01 03 03 01 01 04 01 01 05 02 01 2C"));
		// group missing
		assertDecodeFails(tlv(0xA8, "01 02 00 10 03 01 01 04 01 02 05 02 01 2C"));
	}

	/* helpers */

	private static SbtCfgParamInfo.Builder base(final SbtCfgParamTypedValue current)
	{
		// Sets the four fields shared by both tests, matching HEAD byte for byte; each test adds
		// its range, step or pickers.
		return new SbtCfgParamInfo.Builder().setKey(new SbtCfgParamKey(0x0010)).setGroup(new SbtCfgParamGroup(3))
				.setFlags(new SbtCfgParamFlags(0x01)).setCurrentValue(current);
	}

	private void assertRoundTrip(final SbtCfgParamInfo info, final SbtTlv expected) throws Exception
	{
		// The encoded TLV is compared whole, so the order of the sub-TLVs is part of what is
		// tested.
		assertEquals(expected, this.codec.encode(info));
		// The expected TLV is decoded, not the encoder's result, so decoding is checked on its
		// own.
		assertEquals(info, this.codec.decode(expected));
	}

	private void assertDecodeFails(final SbtTlv tlv) throws Exception
	{
		try {
			// Only InvalidInputException passes; any other exception type escapes and errors the
			// test.
			this.codec.decode(tlv);
			fail("decoded: " + tlv);
		} catch (InvalidInputException e) {
			// expected
		}
	}

	private static SbtTlv tlv(final int tag, final String valueHex)
	{
		// The string holds only the value bytes; the tag comes as a parameter and no length byte
		// is written.
		final String[] parts = valueHex.trim().split(" +");
		final byte[] arr = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			arr[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return new SbtTlv(tag, UBytes.create(arr));
	}
}
