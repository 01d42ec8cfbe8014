/*
 * Packs a validity-from-first-use profile into two bytes and reads it back, in the byte order
 * shared through the common codec constants. doEncode masks each field into its bit range, and
 * doDecode takes the same ranges apart and rebuilds the profile through its builder.
 */
package com.valmerel.io.simplybt.core.model.vfu.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuTimeUnit;

/**
 * A validity-from-first-use profile in one UINT16: bit 15 enabled, bits 13..14 the time unit and
 * bits 0..12 the validity value.
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.SbtCfgParamVfuProfileValueCodec
 */
public final class SbtVfuProfileCodec extends AbstractFixedSizeDataCodec<SbtVfuProfile> {

	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	public SbtVfuProfileCodec() {
		super(2);
	}

	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException {
		final SbtVfuProfile profile = (SbtVfuProfile) value;
		// The mask leaves any value from the builder unchanged, since the builder allows at most
		// 8191. For example, enabled with HOURS and 100 gives 0x8000 | 0x4000 | 0x0064 = 0xC064.
		int val = profile.getValidityValue() & 0x1FFF;
		val |= (profile.getValidityTimeUnit().getValue() & 0x03) << 13;
		if (profile.isEnabled()) {
			val |= 0x8000;
		}
		encoder.addUInt16(val, BYTE_ORDER);
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
		final int val = decoder.readUInt16(BYTE_ORDER);
		final SbtVfuTimeUnit unit;
		// Two bits give four cases, one per time unit constant, so 0xC064 decodes to HOURS.
		switch ((val >> 13) & 0x03) {
		case 0x00:
			unit = SbtVfuTimeUnit.SECONDS;
			break;
		case 0x01:
			unit = SbtVfuTimeUnit.MINUTES;
			break;
		case 0x02:
			unit = SbtVfuTimeUnit.HOURS;
			break;
		case 0x03:
			unit = SbtVfuTimeUnit.DAYS;
			break;
		default:
			throw new InvalidInputException("unknown time unit: " + ((val >> 13) & 0x03));
		}
		// The masked value is at most 8191, so the builder's range check cannot fail here.
		return new SbtVfuProfile.Builder()
				.setEnabled((val & 0x8000) != 0)
				.setValidityTimeUnit(unit)
				.setValidityValue(val & 0x1FFF)
				.build();
	}

}
