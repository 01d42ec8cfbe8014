/*
 * Converts between a 16-bit system-state word and SbtDeviceSystemState. decode checks the range,
 * slices the word into fields with shifts and masks, and maps the two enumerated fields through
 * helper lookups that reject codes with no matching constant. encode masks each field value to its
 * width and shifts it back into place. The open modes go through as a raw 4-bit value in both
 * directions.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOpenModesState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;

/**
 * Maps SbtDeviceSystemState to and from a 16-bit word. Bits 0..1 hold the operational mode, bits
 * 2..4 the battery level, bit 5 aux battery low, bit 6 invitation pending, bit 7 door closed and
 * bits 8..11 the open modes. Bits 12..15 are not used: they are written as 0 and ignored on
 * decode.
 *
 * @see SbtDeviceSystemStateExtCodec
 */
public final class SbtDeviceSystemStateCodec implements ISimpleCodec{

	@Override
	public final Object decode(Object value) throws IllegalArgumentException, CodecException {
		// Casts to Integer, so any other type fails with ClassCastException. A null passes the
		// cast and is rejected by the typed overload.
		return decode((Integer) value);
	}

	public final SbtDeviceSystemState decode(Integer valInst) throws IllegalArgumentException, CodecException {
		if(null == valInst){
			throw new IllegalArgumentException("'null' argument");
		}
		final int val = valInst.intValue();
		// The range check comes first, so negative or over-wide ints never reach the masks. Bits
		// 12..15 pass the check but are never read.
		if(val < 0 || val > 0xFFFF){
			throw new InvalidInputException("value out of range: " + valInst);
		}
		SbtDeviceSystemState.Builder bld = new SbtDeviceSystemState.Builder();
		bld.setOperationalMode(decodeOperationalMode(val & 0x03));
		// Example: 0x0309 has mode bits 01, giving MASTER, and battery (0x09 >> 2) & 0x07 = 2,
		// giving LEVEL_VERY_LOW. Bits 5..7 are clear, so all three flags are false, and (0x0309 >>
		// 8) & 0x0F = 3 gives the open modes.
		bld.setBatteryLevel(decodeBatteryLevel((val >> 2) & 0x07));
		bld.setAuxBatteryLow((val & 0x20) != 0);
		bld.setInvitationPending((val & 0x40) != 0);
		bld.setDoorStatusClosed((val & 0x80) != 0);
		// The four open-mode bits are passed as one value 0..15 with no lookup, so no combination
		// is rejected here.
		bld.setOpenModesState(new SbtDeviceOpenModesState((val >> 8) & 0x0F));
		return bld.build();
	}

	@Override
	public final Object encode(Object value) throws IllegalArgumentException, CodecException {
		SbtDeviceSystemState valInst = (SbtDeviceSystemState) value;

		if(null == valInst){
			throw new IllegalArgumentException("'null' argument");
		}
		int val = valInst.getOperationalMode().getValue() & 0x03;
		// Masking to the field width keeps a value from spilling into the neighbouring bits.
		// Battery occupies bits 2..4, so it is shifted left by 2.
		val |= (valInst.getBatteryLevel().getValue() & 0x07) << 2;
		if(valInst.isAuxBatteryLow()){
			val |= 0x20;
		}
		if(valInst.isInvitationPending()){
			val |= 0x40;
		}
		if(valInst.isDoorStatusClosed()){
			val |= 0x80;
		}
		// Open modes go to bits 8..11, and nothing is written to bits 12..15.
		val |= (valInst.getOpenModesState().getValue() & 0x0F) << 8;
		return Integer.valueOf(val);
	}

	private static SbtDeviceOperationalMode decodeOperationalMode(int code) throws InvalidInputException {
		switch(code){
		case 0x00:
				return SbtDeviceOperationalMode.NORMAL;
		case 0x01:
				return SbtDeviceOperationalMode.MASTER;
		case 0x02:
				return SbtDeviceOperationalMode.OFFLINE;
		}
		// Code 0x03 is the only two-bit value that reaches this throw.
		throw new InvalidInputException("unknown operational mode: " + HexStringUtils.uint8ToHexString(code));
	}

	private static SbtDeviceBatteryLevel decodeBatteryLevel(int code) throws InvalidInputException {
		switch(code){
		case 0x00:
				return SbtDeviceBatteryLevel.LEVEL_OK;
		case 0x01:
				return SbtDeviceBatteryLevel.LEVEL_LOW;
		case 0x02:
				return SbtDeviceBatteryLevel.LEVEL_VERY_LOW;
		case 0x03:
				return SbtDeviceBatteryLevel.LEVEL_CRITICAL;
		case 0x04:
				return SbtDeviceBatteryLevel.NOT_AVAILABLE;
		case 0x05:
				return SbtDeviceBatteryLevel.MEASUREMENT_REQUIRED;
		case 0x06:
				return SbtDeviceBatteryLevel.PERMANENT_POWERED_DEVICE;
		}
		// Among three-bit codes, only 0x07 reaches this throw.
		throw new InvalidInputException("unknown battery level: " + HexStringUtils.uint8ToHexString(code));
	}

}
