/*
 * Maps an open type to a one-byte TLV with tag 0x30 and back. Encoding writes the type's numeric
 * code as an unsigned byte. Decoding looks that byte up in a switch and returns one of the seven
 * shared SbtOpenType constants rather than a new object. Codes outside the switch are rejected as
 * invalid input.
 */
package com.valmerel.io.simplybt.core.model.open.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

/**
 * Open type as TLV tag 0x30 holding one unsigned byte.
 *
 * @see SbtOpenType
 */
public final class SbtOpenTypeTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtOpenType>{

	public SbtOpenTypeTlvCodec() {
		super(0x30);
		setInitialEncoderCapacity(1);
	}

	public final SbtTlv encode(SbtOpenType value) throws IllegalArgumentException, CodecException {
		return (SbtTlv) encode((Object) value);
	}

	@Override
	protected final void doEncode(Object value, DefaultByteArrEncoder enc) throws CodecException {
		// Writes the code through addUInt8, so it occupies exactly one byte on the wire.
		enc.addUInt8(((SbtOpenType) value).getValue());
	}

	@Override
	protected final Object doDecode(DefaultByteArrDecoder dec) throws CodecException {
		// Requires one value byte before readUInt8 is called.
		doAssertBytesAvailable(dec, 1);
		final int code = dec.readUInt8();
		// Each code from 0x00 to 0x06 maps to exactly one constant. For example, 0x03 gives
		// PASSAGE_MODE_TOGGLE and 0x05 gives VIP_MODE_OFF.
		switch(code){
		case 0x00:
				return SbtOpenType.NORMAL;
		case 0x01:
				return SbtOpenType.PASSAGE_MODE_ON;
		case 0x02:
				return SbtOpenType.PASSAGE_MODE_OFF;
		case 0x03:
				return SbtOpenType.PASSAGE_MODE_TOGGLE;
		case 0x04:
				return SbtOpenType.VIP_MODE_ON;
		case 0x05:
				return SbtOpenType.VIP_MODE_OFF;
		case 0x06:
				return SbtOpenType.VIP_MODE_TOGGLE;
		}
		// Any other code ends here. For example, 0x07 throws InvalidInputException with the code
		// shown in hex.
		throw new InvalidInputException("unknown value: " + HexStringUtils.uint8ToHexString(code));
	}

}
