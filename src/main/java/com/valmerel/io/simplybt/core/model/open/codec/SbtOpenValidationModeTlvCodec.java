/*
 * Maps an open validation mode to a one-byte TLV with tag 0x31 and back. Encoding writes the
 * mode's code, which is 0x00 to 0x04 for the five constants of SbtOpenValidationMode. Decoding
 * switches on the same five codes and returns the matching shared constant. So a decoded mode is
 * the very instance that was encoded and can be compared by identity.
 */
package com.valmerel.io.simplybt.core.model.open.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

/**
 * Open validation mode as TLV tag 0x31 holding one unsigned byte.
 *
 * @see SbtOpenValidationMode
 */
public final class SbtOpenValidationModeTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtOpenValidationMode>{

	public SbtOpenValidationModeTlvCodec() {
		super(0x31);
		setInitialEncoderCapacity(1);
	}

	public final SbtTlv encode(SbtOpenValidationMode value) throws IllegalArgumentException, CodecException {
		return (SbtTlv) encode((Object) value);
	}

	@Override
	protected final void doEncode(Object value, DefaultByteArrEncoder enc) throws CodecException {
		// The codes written here are exactly the ones the decode switch accepts, so every constant
		// survives a round trip.
		enc.addUInt8(((SbtOpenValidationMode) value).getValue());
	}

	@Override
	protected final Object doDecode(DefaultByteArrDecoder dec) throws CodecException {
		// Requires one value byte before readUInt8 is called.
		doAssertBytesAvailable(dec, 1);
		final int code = dec.readUInt8();
		// The cases mirror the constants' values one to one. For example, 0x02 gives
		// CREDENTIAL_LESS and 0x04 gives WHITELIST_CARRIED_CREDENTIAL_BT_READER.
		switch(code){
		case 0x00:
				return SbtOpenValidationMode.WHITELIST_CREDENTIAL;
		case 0x01:
				return SbtOpenValidationMode.VIRTUAL_CREDENTIAL;
		case 0x02:
				return SbtOpenValidationMode.CREDENTIAL_LESS;
		case 0x03:
				return SbtOpenValidationMode.WHITELIST_CARRIED_CREDENTIAL_BT_GW;
		case 0x04:
				return SbtOpenValidationMode.WHITELIST_CARRIED_CREDENTIAL_BT_READER;
		}
		// Any code above 0x04 throws InvalidInputException with the code in hex.
		throw new InvalidInputException("unknown value: " + HexStringUtils.uint8ToHexString(code));
	}

}
