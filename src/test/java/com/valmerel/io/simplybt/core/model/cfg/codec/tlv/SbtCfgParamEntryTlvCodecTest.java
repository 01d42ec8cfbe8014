/*
 * Checks the configuration parameter entry TLV codec for every value type: a key and value are
 * encoded, the TLV is compared with one built by hand, and that TLV is decoded back to the same
 * entry. assertEntry builds the expected value from the fixed key sub-TLV, a one-byte length
 * sub-TLV and the value sub-TLV, so each call only supplies the outer tag and the raw value bytes.
 * Other tests feed broken entry TLVs to the entry codec, and broken raw values straight to the
 * per-type value codecs fetched from the default provider, checking which exception each raises.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.DefaultSbtCfgParamTypedValueCodecProvider;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsActivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsDeactivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTime;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpWeekdays;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuTimeUnit;

import org.junit.Test;

/**
 * A configuration parameter write of every value kind, as the parameter write job encodes it: outer
 * tag by type (160..176), sub-TLVs 01 key U16, 04 value length, 05 value. Multi-byte numbers are
 * big-endian.
 */
public class SbtCfgParamEntryTlvCodecTest
{
	/**
	 * Appears as sub-TLV 01 02 01 02 at the start of every expected entry.
	 */
	private static final SbtCfgParamKey KEY = new SbtCfgParamKey(0x0102);

	private final SbtCfgParamEntryTlvCodec codec = new SbtCfgParamEntryTlvCodec();
	/**
	 * Source of the per-type value codecs used through codecFor; separate from the entry codec
	 * above.
	 */
	private final DefaultSbtCfgParamTypedValueCodecProvider valueCodecs = new DefaultSbtCfgParamTypedValueCodecProvider();

	@Test
	public void everyValueKindRoundTrip() throws Exception
	{
		// Range 1 runs from minute 480 to minute 1020 on weekday mask 0x1F, and range 2 is left
		// disabled, so it encodes as five zero bytes at the end of the value.
		final SbtTimeProfile tp = new SbtTimeProfile.Builder()
				.setValidityRange(new SbtTpValidityRange.Builder().setEnabled(true)
						.setStart(new SbtTimestamp(0x10)).setEnd(new SbtTimestamp(0x20)).build())
				.setTimeRange1(new SbtTpTimeRange.Builder().setEnabled(true).setWeekdays(new SbtTpWeekdays(0x1F))
						.setStartTime(new SbtTpTime(480)).setEndTime(new SbtTpTime(1020)).build())
				.setTimeRange2(SbtTpTimeRange.DISABLED)
				.build();
		// Activation at minute 360 and deactivation at minute 1200 encode as 01 68 and 04 B0;
		// weekdays 0x41 with the enabled bit give the first byte C1.
		final SbtTpPassageModeSchedule pms = new SbtTpPassageModeSchedule.Builder().setEnabled(true)
				.setWeekdays(new SbtTpWeekdays(0x41))
				.setActivationMode(SbtTpPmsActivationMode.AUTO).setActivationTime(new SbtTpTime(360))
				.setDeactivationMode(SbtTpPmsDeactivationMode.AUTO).setDeactivationTime(new SbtTpTime(1200))
				.build();
		// Value 48 is 0x30 in the low byte of the 16-bit word, with the enabled and unit bits
		// above it giving C0.
		final SbtVfuProfile vfu = new SbtVfuProfile.Builder().setEnabled(true)
				.setValidityTimeUnit(SbtVfuTimeUnit.HOURS).setValidityValue(48).build();

		assertEntry(SbtCfgParamTypedValue.createBooleanValue(true), 0xA0, "01");
		assertEntry(SbtCfgParamTypedValue.createUInt8(200), 0xA1, "C8");
		// Traced: the expected value is 01 02 01 02, then 04 01 02, then 05 02 12 34, eleven bytes
		// under outer tag 0xA2.
		assertEntry(SbtCfgParamTypedValue.createUInt16(0x1234), 0xA2, "12 34");
		assertEntry(SbtCfgParamTypedValue.createUInt32(0xFFFFFFFEL), 0xA3, "FF FF FF FE");
		assertEntry(SbtCfgParamTypedValue.createUByteArr(UBytes.create(hex("01 02 03"))), 0xA4, "01 02 03");
		// Padding fills the string to its fixed size with spaces, so "ab" in 3 bytes becomes 61 62
		// 20; the 2-character password padded to 2 gets none.
		assertEntry(SbtCfgParamTypedValue.createString(SbtCfgValueString.fromStringPadded("ab", 3)), 0xA5, "61 62 20");
		assertEntry(SbtCfgParamTypedValue.createPassword(SbtCfgValueString.fromStringPadded("pw", 2)), 0xA6, "70 77");
		assertEntry(SbtCfgParamTypedValue.createUInt8Step(5), 0xA7, "05");
		assertEntry(SbtCfgParamTypedValue.createUInt16Step(300), 0xA8, "01 2C");
		// 70000 is 0x00011170, written big-endian in four bytes.
		assertEntry(SbtCfgParamTypedValue.createUInt32Step(70000), 0xA9, "00 01 11 70");
		assertEntry(SbtCfgParamTypedValue.createUInt8Picker(1), 0xAA, "01");
		assertEntry(SbtCfgParamTypedValue.createUInt16Picker(0xABCD), 0xAB, "AB CD");
		assertEntry(SbtCfgParamTypedValue.createUInt32Picker(1), 0xAC, "00 00 00 01");
		assertEntry(SbtCfgParamTypedValue.createBooleanTrigger(false), 0xAD, "00");
		// flags (validity, range 1), start, end, range 1 (weekdays, 08:00, 17:00), range 2 (disabled)
		assertEntry(SbtCfgParamTypedValue.createTimeProfile(tp), 0xAE, "03 00 00 00 10 00 00 00 20 1F 01 E0 03 FC 00 00 00 00 00");
		// enabled bit 7 + weekdays, activation mode AUTO at 06:00, deactivation mode AUTO at 20:00
		assertEntry(SbtCfgParamTypedValue.createPassageModeSchedule(pms), 0xAF, "C1 01 01 68 00 04 B0");
		// enabled bit 15, unit HOURS in bits 13..14, value 48
		assertEntry(SbtCfgParamTypedValue.createVfuProfile(vfu), 0xB0, "C0 30");
	}

	@Test
	public void entryDecodeChecks() throws Exception
	{
		// length sub-TLV says 3, value has 2
		assertDecodeFails("A2 0B 01 02 01 02 04 01 03 05 02 12 34");
		// key sub-TLV missing
		assertDecodeFails("A1 06 04 01 01 05 01 C8");
		// value too short for UINT16
		assertDecodeFails("A2 0A 01 02 01 02 04 01 01 05 01 12");
		// no parameter type has tag 0x9F
		assertDecodeFails("9F 0A 01 02 01 02 04 01 01 05 01 12");
	}

	@Test
	public void valueCodecChecks() throws Exception
	{
		// a codec encodes values of its own type only
		try {
			codecFor(SbtCfgParamType.UINT8).encode(SbtCfgParamTypedValue.createUInt16(1));
			fail("UINT16 value encoded as UINT8");
		} catch (InvalidInputException e) {
			// expected
		}
		// UINT32 needs four bytes; three raise IncompleteInputDataException rather than
		// InvalidInputException.
		assertValueFails(SbtCfgParamType.UINT32, "00 00 01", IncompleteInputDataException.class);
		// time range 1 ends at minute 1440 (24:00)
		assertValueFails(SbtCfgParamType.TIME_PROFILE, "03 00 00 00 10 00 00 00 20 1F 01 E0 05 A0 00 00 00 00 00", InvalidInputException.class);
		// activation mode 3 and deactivation mode 1 are unknown
		assertValueFails(SbtCfgParamType.PASSAGE_MODE_SCHEDULE, "C1 03 01 68 00 04 B0", InvalidInputException.class);
		// The round-trip schedule with only the deactivation mode byte changed from 00 to 01.
		assertValueFails(SbtCfgParamType.PASSAGE_MODE_SCHEDULE, "C1 01 01 68 01 04 B0", InvalidInputException.class);

		// NUL bytes of a device string read as spaces
		assertEquals(SbtCfgValueString.fromStringPadded("ab", 4),
				codecFor(SbtCfgParamType.STRING).decode(UBytes.create(hex("61 62 00 00"))).getValueAsCfgString());
	}

	/* helpers */

	private void assertEntry(final SbtCfgParamTypedValue value, final int tag, final String valueHex) throws Exception
	{
		// The value bytes come first because their count fills both the length sub-TLV value and
		// the value sub-TLV length.
		final byte[] v = hex(valueHex);
		// The count is cast to one byte, so this helper only builds values of at most 255 bytes;
		// the longest here is the 19-byte time profile.
		final UBytes expectedValue = UBytes.create(concat(hex("01 02 01 02 04 01"), new byte[] { (byte) v.length, 0x05, (byte) v.length }, v));
		final SbtCfgParamEntry entry = new SbtCfgParamEntry(KEY, value);

		final SbtTlv tlv = (SbtTlv) this.codec.encode(entry);
		// The type name as message tells which of the seventeen value kinds failed.
		assertEquals(value.getType().toString(), new SbtTlv(tag, expectedValue), tlv);
		// Decoding the encoder's own output closes the round trip; equality goes through
		// SbtCfgParamEntry.equals.
		assertEquals(value.getType().toString(), entry, this.codec.decode(tlv));
	}

	private void assertDecodeFails(final String tlvHex) throws Exception
	{
		final byte[] b = hex(tlvHex);
		// The length byte b[1] is dropped unchecked, so the test strings may carry any value
		// there; the tag is masked to 0..255 so 0xA2 stays positive.
		final SbtTlv tlv = new SbtTlv(b[0] & 0xFF, UBytes.create(java.util.Arrays.copyOfRange(b, 2, b.length)));
		try {
			// Only InvalidInputException is caught; any other exception leaves the test with an
			// error.
			this.codec.decode(tlv);
			fail("decoded: " + tlvHex);
		} catch (InvalidInputException e) {
			// expected
		}
	}

	private void assertValueFails(final SbtCfgParamType type, final String valueHex, final Class<? extends CodecException> expected)
	{
		try {
			// The value codec is given the raw value bytes with no sub-TLV framing around them.
			codecFor(type).decode(UBytes.create(hex(valueHex)));
			fail("decoded: " + valueHex);
		} catch (CodecException e) {
			// Exact class comparison, so a subclass of the expected exception does not pass.
			assertEquals(expected, e.getClass());
		}
	}

	private ISbtCfgParamTypedValueCodec codecFor(final SbtCfgParamType type)
	{
		// One codec per parameter type; the entry codec takes no part in these checks.
		return this.valueCodecs.getTypedValueCodec(type);
	}

	private static byte[] concat(final byte[]... parts)
	{
		// ByteArrayOutputStream.write of a byte range declares no IOException, so no handling is
		// needed.
		final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}

	private static byte[] hex(final String s)
	{
		// Hex pairs separated by one or more spaces, each cast to a signed byte.
		final String[] parts = s.trim().split(" +");
		final byte[] arr = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			arr[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return arr;
	}
}
