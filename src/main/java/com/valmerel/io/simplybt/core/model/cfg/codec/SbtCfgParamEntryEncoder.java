/*
 * Turns one typed configuration parameter entry into a raw entry that keeps the same key and holds
 * the value's bytes. The value's numeric type code chooses how the bytes are made. Booleans and 8,
 * 16 and 32-bit unsigned integers are written with a fresh byte-array encoder in BYTE_ORDER.
 * String types reuse the bytes they already hold. Time profiles, passage mode schedules and VFU
 * profiles are handed to the three codecs the constructor stores. A runtime failure anywhere in
 * the conversion is wrapped in a CodecException.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec;

import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataEncoderSupport;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTimeProfileCodec;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTpPassageModeScheduleCodec;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.codec.SbtVfuProfileCodec;

/**
 * Sbt CFG parameter entry encoder.
 */
public final class SbtCfgParamEntryEncoder
		extends AbstractSimpleDataEncoderSupport
		implements
		ISbtCfgParamEntryEncoder {
	
	/**
	 * Byte order used for the 16 and 32-bit integer fields; it is taken from the shared codec
	 * constant so that these fields match other encoders that use the same constant.
	 */
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;
	
	protected final SbtTimeProfileCodec timeProfileCodec;
	protected final SbtTpPassageModeScheduleCodec passageModeScheduleCodec;
	
	protected final SbtVfuProfileCodec vfuProfileCodec;
	
	/**
	 * Builds its own instance of each nested codec; the private constructor only stores them, so
	 * every encoder instance has its own set.
	 */
	public SbtCfgParamEntryEncoder() {
		this(
				new SbtTimeProfileCodec(),
				new SbtTpPassageModeScheduleCodec(),
				new SbtVfuProfileCodec());
	}
	
	private SbtCfgParamEntryEncoder(
			SbtTimeProfileCodec timeProfileCodec,
			SbtTpPassageModeScheduleCodec passageModeScheduleCodec,
			SbtVfuProfileCodec vfuProfileCodec)
					throws IllegalArgumentException {
		this.timeProfileCodec = timeProfileCodec;
		this.passageModeScheduleCodec = passageModeScheduleCodec;
		this.vfuProfileCodec = vfuProfileCodec;
	}
	
	/**
	 * A null entry is rejected before the try block, so the caller gets an
	 * IllegalArgumentException rather than a wrapped CodecException.
	 */
	public final SbtCfgParamRawEntry encode(final SbtCfgParamEntry entry)
			throws IllegalArgumentException, CodecException {
		if (null == entry) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			final UBytes data;
			// A null value fails at getType() with a NullPointerException, which the catch below
			// turns into a CodecException.
			SbtCfgParamTypedValue value = entry.getValue();
			// Switches on the raw type code. Codes with no case, such as 4 or 17, reach the
			// default branch and are reported as unsupported.
			switch (value.getType().getValue()) {
				// Boolean values
				case 0:
				case 13: {
					final IByteArrEncoder encoder = createByteArrEncoder();
					// Codes 0 and 13 both use the boolean accessor, so either code must carry a
					// boolean value or the accessor's runtime failure is wrapped below.
					encoder.addBool(value.getValueAsBoolean());
					data = encoder.getUBytesArr();
				}
				break;
				// 8-bit unsigned values
				case 1:
				case 7:
				case 10: {
					final IByteArrEncoder encoder = createByteArrEncoder();
					// Codes 1, 7 and 10 produce a single unsigned byte, taken from the value read
					// as an int.
					encoder.addUInt8(
							value.getValueAsInt());
					data = encoder.getUBytesArr();
				}
				break;
				// 16-bit unsigned values
				case 2:
				case 8:
				case 11: {
					final IByteArrEncoder encoder = createByteArrEncoder();
					encoder.addUInt16(
							value.getValueAsInt(),
							BYTE_ORDER);
					data = encoder.getUBytesArr();
				}
				break;
				// 32-bit unsigned values
				case 3:
				case 9:
				case 12: {
					final IByteArrEncoder encoder = createByteArrEncoder();
					// The 32-bit cases read the value as a long, because an unsigned 32-bit range
					// does not fit in an int.
					encoder.addUInt32(
							value.getValueAsLong(),
							BYTE_ORDER);
					data = encoder.getUBytesArr();
				}
				break;
				// String values
				case 5:
				case 6: {
					// String types contribute their stored bytes directly, with no length prefix
					// added here.
					data = value.getValueAsCfgString().getData();
				}
				break;
				case 14: {
					final SbtTimeProfile timeProfile = value.getValueAsTimeProfile();
					// The nested codec returns a byte array, which is wrapped as UBytes to fill
					// the same data slot as the other branches.
					data = UBytes.createUnsafe(
							timeProfileCodec.encode(timeProfile));
				}
				break;
				case 15: {
					final SbtTpPassageModeSchedule schedule = value.getValueAsPassageModeSchedule();
					data = UBytes.createUnsafe(
							passageModeScheduleCodec.encode(schedule));
				}
				break;
				case 16: {
					final SbtVfuProfile profile = value.getValueAsVfuProfile();
					data = UBytes.createUnsafe(
							vfuProfileCodec.encode(profile));
				}
				break;
				default:
					// Setting null here lets the single check below report every unhandled type
					// code.
					data = null;
			}
			if (null == data) {
				throw new InvalidInputException(
						"unsupported entry value type: "
								+ entry.getValue().getType());
			}
			// The raw entry keeps the original key unchanged and replaces only the value with its
			// encoded bytes.
			return new SbtCfgParamRawEntry(
					entry.getKey(),
					data);
		} catch (RuntimeException e) {
			// Runtime failures are converted here, for example a value whose accessor does not
			// match its type code, or a nested codec that throws.
			throw new CodecException(
					"internal encoding error",
					e);
		}
		
	}
	
	@Override
	public final Object encode(Object value)
			throws IllegalArgumentException, CodecException {
		// The cast sits outside the try block, so a non-entry argument raises ClassCastException
		// unwrapped.
		return encode(
				(SbtCfgParamEntry) value);
	}
	
}
