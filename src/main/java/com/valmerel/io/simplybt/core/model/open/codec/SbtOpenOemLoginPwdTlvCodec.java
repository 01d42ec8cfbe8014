/*
 * Turns an OEM login password into a TLV with tag 0x33 whose value is the password bytes
 * unchanged, and back again. The tag goes to the base class in the constructor. doEncode and
 * doDecode only write or read the value part.
 */
package com.valmerel.io.simplybt.core.model.open.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

/**
 * OEM login password of a virtual-credential open as TLV tag 0x33 holding the password bytes.
 *
 * @see SbtOemLoginPwd
 */
public final class SbtOpenOemLoginPwdTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtOemLoginPwd>{

	public SbtOpenOemLoginPwdTlvCodec() {
		super(0x33);
		// Only a starting capacity for the encoder. The encoded value is as long as the password's
		// data.
		setInitialEncoderCapacity(32);
	}

	public final SbtTlv encode(SbtOemLoginPwd value) throws IllegalArgumentException, CodecException {
		// Passes the value on as an Object to the inherited encode and casts the result back to
		// SbtTlv.
		return (SbtTlv) encode((Object) value);
	}

	@Override
	protected final void doEncode(Object value, DefaultByteArrEncoder enc) throws CodecException {
		enc.addByteArr(((SbtOemLoginPwd) value).getData());
	}

	@Override
	protected final Object doDecode(DefaultByteArrDecoder dec) throws CodecException {
		// Takes all bytes left in the value as the password. This class checks no minimum or
		// maximum length.
		return new SbtOemLoginPwd(dec.readUBytes(dec.getRemaining()));
	}

}
