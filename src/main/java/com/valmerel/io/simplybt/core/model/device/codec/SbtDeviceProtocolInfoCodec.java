/*
 * Converts between a 16-bit protocol-info word and SbtDeviceProtocolInfo. decode rejects words
 * outside 0..0xFFFF, maps the low two bits to a generation constant and reads four single-bit
 * flags through the Builder. encode takes the generation value's low two bits and ORs in one bit
 * for each true flag.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceGeneration;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;

/**
 * Maps SbtDeviceProtocolInfo to and from a 16-bit word. Bits 0..1 hold the device generation, bit
 * 2 TLV login, bit 3 invitation, bit 4 door status supported and bit 5 theft protection enabled.
 * The other bits are written as 0 and ignored on decode.
 *
 * @see SbtDeviceSystemStateCodec
 */
public final class SbtDeviceProtocolInfoCodec implements ISimpleCodec{

	@Override
	public final Object decode(Object value) throws IllegalArgumentException, CodecException {
		// Casts to Integer, so any other argument type fails with ClassCastException before the
		// typed overload runs. A null passes the cast and is rejected there.
		return decode((Integer) value);
	}

	public final SbtDeviceProtocolInfo decode(Integer valInst) throws IllegalArgumentException, CodecException {
		if(null == valInst){
			throw new IllegalArgumentException("'null' argument");
		}
		final int val = valInst.intValue();
		// Only 0..0xFFFF is accepted. Set bits above bit 5 inside that range are allowed and
		// dropped.
		if(val < 0 || val > 0xFFFF){
			throw new InvalidInputException("value out of range: " + valInst);
		}
		final SbtDeviceGeneration generation;
		// Example: 0x0035 has low bits 01, giving GEN_2. Bits 0x04, 0x10 and 0x20 are set, so TLV
		// login, door status and theft protection are true, and invitation (0x08) is false. Code
		// 0x03 matches no generation and is rejected.
		switch(val & 0x03){
		case 0x00:
				generation = SbtDeviceGeneration.GEN_1;
				break;
		case 0x01:
				generation = SbtDeviceGeneration.GEN_2;
				break;
		case 0x02:
				generation = SbtDeviceGeneration.GEN_3;
				break;
		default:
				throw new InvalidInputException("unknown generation: " + HexStringUtils.uint8ToHexString(val & 0x03));
		}
		return new SbtDeviceProtocolInfo.Builder()
				.setDeviceGeneration(generation)
				.setTlvLoginSupported((val & 0x04) != 0)
				.setInvitationSupported((val & 0x08) != 0)
				.setDoorStatusSupported((val & 0x10) != 0)
				.setTheftProtectionEnabled((val & 0x20) != 0)
				.build();
	}

	@Override
	public final Object encode(Object value) throws IllegalArgumentException, CodecException {
		SbtDeviceProtocolInfo valInst = (SbtDeviceProtocolInfo) value;

		// The cast above lets null through, so this check still catches it.
		if(null == valInst){
			throw new IllegalArgumentException("'null' argument");
		}
		// Only the low two bits of the generation value are kept, so a larger value is truncated
		// rather than rejected.
		int val = valInst.getDeviceGeneration().getValue() & 0x03;
		if(valInst.isTlvLoginSupported()){
			val |= 0x04;
		}
		if(valInst.isInvitationSupported()){
			val |= 0x08;
		}
		if(valInst.isDoorStatusSupported()){
			val |= 0x10;
		}
		if(valInst.isTheftProtectionEnabled()){
			val |= 0x20;
		}
		return Integer.valueOf(val);
	}

}
