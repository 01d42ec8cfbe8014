/*
 * Translates 16-bit device-type codes in the 0xF000 block to ESbtDeviceType constants and back,
 * using two mirrored switch statements in which each listed code pairs with exactly one constant.
 * A type added to only one of the two switches would encode but fail to decode, or the reverse, so
 * both must change together.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;

public final class SbtDeviceTypeCodec implements ISimpleCodec{

	@Override
	public final Object decode(Object value) throws IllegalArgumentException, CodecException {
		Integer valInst = (Integer) value;
		
		if(null == valInst){
			throw new IllegalArgumentException("'null' argument");
		}
		// Input such as -1 or 0x10000 is reported as out of range here rather than as an unknown
		// value.
		if(valInst.intValue() < 0 || valInst.intValue() > 0xFFFF){
			throw new InvalidInputException("value out of range: " + valInst);
		}
		// Codes run from 0xF000 to 0xF010, but 0xF003 has no case, so it falls through to the
		// unknown-value error, as does any code below 0xF000.
		switch(valInst.intValue()){
		case 0xF000:
				return ESbtDeviceType.LIBRA;
		case 0xF001:
				return ESbtDeviceType.X1R_EVO;
		case 0xF002:
				return ESbtDeviceType.ARIES;
		case 0xF004:
				return ESbtDeviceType.STYLOS_LED;
		case 0xF005:
				return ESbtDeviceType.STYLOS_KD;
		case 0xF006:
				return ESbtDeviceType.LOCKER;
		case 0xF007:
				return ESbtDeviceType.SMART_RELAY;
		case 0xF008:
				return ESbtDeviceType.SMART_READER;
		case 0xF009:
				return ESbtDeviceType.EMOTION_SMART;
		case 0xF00A:
				return ESbtDeviceType.SMART_READER_KB;
		case 0xF00B:
				return ESbtDeviceType.SMART_READER_KB_FP;
		case 0xF00C:
				return ESbtDeviceType.MULLION;
		case 0xF00D:
				return ESbtDeviceType.MULLION_KB;
		case 0xF00E:
				return ESbtDeviceType.MULLION_RELAY;
		case 0xF00F:
				return ESbtDeviceType.MULLION_RELAY_KB;
		case 0xF010:
				return ESbtDeviceType.MAYA;
		}
		// Reached for any in-range code without a case, for example 0x0001 or 0xF011.
		throw new InvalidInputException("unknown value: " + valInst);
	}

	@Override
	public final Object encode(Object value) throws IllegalArgumentException, CodecException {
		ESbtDeviceType valInst = (ESbtDeviceType) value;
		
		if(null == valInst){
			throw new IllegalArgumentException("'null' argument");
		}
		// Switching on a null enum would throw a NullPointerException, which is why the null check
		// comes first.
		switch(valInst){
		case LIBRA:
				return Integer.valueOf(0xF000);
		case X1R_EVO:
				return Integer.valueOf(0xF001);
		case ARIES:
				return Integer.valueOf(0xF002);
		case STYLOS_LED:
				return Integer.valueOf(0xF004);
		case STYLOS_KD:
				return Integer.valueOf(0xF005);
		case LOCKER:
				return Integer.valueOf(0xF006);
		case SMART_RELAY:
				return Integer.valueOf(0xF007);
		case SMART_READER:
				return Integer.valueOf(0xF008);
		case EMOTION_SMART:
				return Integer.valueOf(0xF009);
		case SMART_READER_KB:
				return Integer.valueOf(0xF00A);
		case SMART_READER_KB_FP:
				return Integer.valueOf(0xF00B);
		case MULLION:
				return Integer.valueOf(0xF00C);
		case MULLION_KB:
				return Integer.valueOf(0xF00D);
		case MULLION_RELAY:
				return Integer.valueOf(0xF00E);
		case MULLION_RELAY_KB:
				return Integer.valueOf(0xF00F);
		case MAYA:
				return Integer.valueOf(0xF010);
		}
		// Reached only for a constant with no case above; the switch has no default, so a constant
		// added to ESbtDeviceType ends here until it is mapped.
		throw new InvalidInputException("unknown dt: " + valInst);
	}

}
