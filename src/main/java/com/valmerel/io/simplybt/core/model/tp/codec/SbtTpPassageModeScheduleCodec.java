/*
 * Converts a passage mode schedule to and from a fixed 7-byte record. The enable flag and the
 * weekdays share the first byte. Each mode is a one-byte code followed by its time in minutes.
 * Decoding first reads all five fields, then maps the two mode codes to their shared constants,
 * then builds the schedule. Unknown mode codes and out-of-range values both end as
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
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsActivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsDeactivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTime;
import com.valmerel.io.simplybt.core.model.tp.SbtTpWeekdays;

/**
 * A passage mode schedule in 7 bytes. Byte 0 holds the enable flag in bit 7 and the weekdays in
 * bits 0..6. Then come the activation mode (one byte), the activation time (UINT16 minutes), the
 * deactivation mode (one byte) and the deactivation time (UINT16 minutes).
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.SbtCfgParamPassageModeScheduleValueCodec
 */
public final class SbtTpPassageModeScheduleCodec extends AbstractFixedSizeDataCodec<SbtTpPassageModeSchedule> {

	/**
	 * The same byte order is used for both UINT16 times in encode and decode.
	 */
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	public SbtTpPassageModeScheduleCodec() {
		// 7 = 1 flag/weekday byte + 1 activation mode + 2 activation time + 1 deactivation mode +
		// 2 deactivation time.
		super(7);
	}

	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException {
		final SbtTpPassageModeSchedule schedule = (SbtTpPassageModeSchedule) value;
		// The mask keeps bit 7 for the enable flag alone. For example, weekdays 0x1F with the
		// schedule enabled is written as 0x9F, and if disabled as 0x1F.
		int first = schedule.getWeekdays().getValue() & 0x7F;
		if (schedule.isEnabled()) {
			first |= 0x80;
		}
		encoder.addUInt8(first);
		encoder.addUInt8(schedule.getActivationMode().getValue());
		encoder.addUInt16(schedule.getActivationTime().getValue(), BYTE_ORDER);
		encoder.addUInt8(schedule.getDeactivationMode().getValue());
		encoder.addUInt16(schedule.getDeactivationTime().getValue(), BYTE_ORDER);
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
		// All bytes are read before any checks, in the same order encode writes them.
		final int first = decoder.readUInt8();
		final int activationMode = decoder.readUInt8();
		final int activationTime = decoder.readUInt16(BYTE_ORDER);
		final int deactivationMode = decoder.readUInt8();
		final int deactivationTime = decoder.readUInt16(BYTE_ORDER);

		final SbtTpPmsActivationMode actMode;
		// Codes 0x00 to 0x02 match the three constants of SbtTpPmsActivationMode. For example,
		// 0x02 gives FIRST_PERSON_IN.
		switch (activationMode) {
		case 0x00:
			actMode = SbtTpPmsActivationMode.MANUAL;
			break;
		case 0x01:
			actMode = SbtTpPmsActivationMode.AUTO;
			break;
		case 0x02:
			actMode = SbtTpPmsActivationMode.FIRST_PERSON_IN;
			break;
		default:
			// This is thrown directly, outside the try below, and it shows the code in decimal
			// rather than hex.
			throw new InvalidInputException("unknown activation mode: " + activationMode);
		}
		final SbtTpPmsDeactivationMode deactMode;
		// AUTO, code 0x00, is the only deactivation mode, so any other byte is rejected.
		switch (deactivationMode) {
		case 0x00:
			deactMode = SbtTpPmsDeactivationMode.AUTO;
			break;
		default:
			throw new InvalidInputException("unknown deactivation mode: " + deactivationMode);
		}
		try {
			return new SbtTpPassageModeSchedule.Builder()
					.setEnabled((first & 0x80) != 0)
					.setWeekdays(new SbtTpWeekdays(first & 0x7F))
					.setActivationMode(actMode)
					.setActivationTime(new SbtTpTime(activationTime))
					.setDeactivationMode(deactMode)
					.setDeactivationTime(new SbtTpTime(deactivationTime))
					.build();
		} catch (final IllegalArgumentException e) {
			// Weekday or time values the model rejects, such as a time of 1500 minutes, are
			// reported as invalid input rather than as an argument error.
			throw new InvalidInputException("invalid passage mode schedule", e);
		}
	}

}
