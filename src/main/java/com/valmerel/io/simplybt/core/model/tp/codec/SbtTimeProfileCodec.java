/*
 * Converts a time profile to and from a fixed 19-byte record. Encoding packs the three enable
 * flags into one byte, then writes the validity start and end, then time range 1 and time range 2.
 * Decoding reads the fields in that same order. It then rebuilds the validity range and the two
 * time ranges through their builders and combines them into an SbtTimeProfile. Any
 * IllegalArgumentException from the model constructors or builders is turned into
 * InvalidInputException.
 */
package com.valmerel.io.simplybt.core.model.tp.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTime;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpWeekdays;

/**
 * A time profile in 19 bytes. Byte 0 holds the enable flags: bit 0 validity range, bit 1 time
 * range 1, bit 2 time range 2. Then come the validity start and end (UINT32 seconds each), and
 * for each time range its weekdays (one byte) and its start and end times (UINT16 minutes each).
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.SbtCfgParamTimeProfileValueCodec
 */
public final class SbtTimeProfileCodec extends AbstractFixedSizeDataCodec<SbtTimeProfile> {

	/**
	 * Every multi-byte field, both the UINT32 timestamps and the UINT16 times, uses this one order
	 * in encode and decode. Changing it changes the wire format on both sides.
	 */
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	public SbtTimeProfileCodec() {
		// 19 = 1 flag byte + 4 + 4 validity bytes + 2 × (1 weekday byte + 2 + 2 time bytes).
		super(19);
	}

	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException {
		final SbtTimeProfile profile = (SbtTimeProfile) value;
		final SbtTpValidityRange validity = profile.getValidityRange();
		final SbtTpTimeRange range1 = profile.getTimeRange1();
		final SbtTpTimeRange range2 = profile.getTimeRange2();
		// For example, validity enabled, range 1 disabled and range 2 enabled gives 0x01 | 0x04 =
		// 0x05.
		int flags = 0;
		if (validity.isEnabled()) {
			flags |= 0x01;
		}
		if (range1.isEnabled()) {
			flags |= 0x02;
		}
		if (range2.isEnabled()) {
			flags |= 0x04;
		}
		encoder.addUInt8(flags);
		// Start and end are written even when the validity range is disabled, which keeps every
		// field at a fixed offset.
		encoder.addUInt32(validity.getStart().getValue(), BYTE_ORDER);
		encoder.addUInt32(validity.getEnd().getValue(), BYTE_ORDER);
		doEncodeTimeRange(range1, encoder);
		// Range 1 must come before range 2, because decode takes them in that order from the same
		// stream.
		doEncodeTimeRange(range2, encoder);
	}

	private static void doEncodeTimeRange(final SbtTpTimeRange range, final DefaultByteArrEncoder encoder) {
		encoder.addUInt8(range.getWeekdays().getValue());
		encoder.addUInt16(range.getStartTime().getValue(), BYTE_ORDER);
		encoder.addUInt16(range.getEndTime().getValue(), BYTE_ORDER);
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
		// Only bits 0x01, 0x02 and 0x04 are looked at. Higher bits in the flag byte are ignored.
		final int flags = decoder.readUInt8();
		final long start = decoder.readUInt32(BYTE_ORDER);
		final long end = decoder.readUInt32(BYTE_ORDER);
		try {
			final SbtTpValidityRange validity = new SbtTpValidityRange.Builder()
					.setEnabled((flags & 0x01) != 0)
					.setStart(new SbtTimestamp(start))
					.setEnd(new SbtTimestamp(end))
					.build();
			// Each call consumes five bytes whether or not its range is enabled. This keeps range
			// 2 aligned at byte 14.
			final SbtTpTimeRange range1 = doDecodeTimeRange((flags & 0x02) != 0, decoder);
			final SbtTpTimeRange range2 = doDecodeTimeRange((flags & 0x04) != 0, decoder);
			return new SbtTimeProfile.Builder()
					.setValidityRange(validity)
					.setTimeRange1(range1)
					.setTimeRange2(range2)
					.build();
		} catch (final IllegalArgumentException e) {
			// Weekday bits or times out of range are bad input, not an internal error.
			throw new InvalidInputException("invalid time profile", e);
		}
	}

	private static SbtTpTimeRange doDecodeTimeRange(final boolean enabled, final DefaultByteArrDecoder decoder)
			throws IllegalArgumentException {
		// Out-of-range values fail in the constructors below. For example, a start time of 1440
		// makes SbtTpTime throw IllegalArgumentException, which the caller's try turns into
		// InvalidInputException.
		final int weekdays = decoder.readUInt8();
		final int startTime = decoder.readUInt16(BYTE_ORDER);
		final int endTime = decoder.readUInt16(BYTE_ORDER);
		return new SbtTpTimeRange.Builder()
				.setEnabled(enabled)
				.setWeekdays(new SbtTpWeekdays(weekdays))
				.setStartTime(new SbtTpTime(startTime))
				.setEndTime(new SbtTpTime(endTime))
				.build();
	}

}
