package com.valmerel.io.simplybt.core.model.login.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

/**
 * Login options as TLV tag 0x38 holding the option mask in one unsigned byte. It is sent after the
 * user TLV of a login request.
 *
 * @see SbtLoginOptions
 */
public final class SbtLoginOptionsTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtLoginOptions>{

	public SbtLoginOptionsTlvCodec() {
		super(0x38);
		setInitialEncoderCapacity(1);
	}

	public final SbtTlv encode(SbtLoginOptions options) throws IllegalArgumentException, CodecException {
		return (SbtTlv) encode((Object) options);
	}

	@Override
	protected final void doEncode(Object value, DefaultByteArrEncoder enc) throws CodecException {
		enc.addUInt8(((SbtLoginOptions) value).getValue());
	}

	@Override
	protected final Object doDecode(DefaultByteArrDecoder dec) throws CodecException {
		doAssertBytesAvailable(dec, 1);
		return new SbtLoginOptions(dec.readUInt8());
	}

}
