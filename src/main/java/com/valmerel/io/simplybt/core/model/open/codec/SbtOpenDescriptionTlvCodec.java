/*
 * Turns a user description into a TLV with tag 0x32 whose value is the raw description bytes, and
 * turns such a TLV back into a description. The tag is handed to the base class in the
 * constructor. doEncode and doDecode only write or read the value bytes, and the typed encode
 * narrows the inherited Object-typed encode.
 */
package com.valmerel.io.simplybt.core.model.open.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;

/**
 * Custom open description as TLV tag 0x32 holding the description bytes, 0 to 32 of them.
 *
 * @see SbtUserDescription
 */
public final class SbtOpenDescriptionTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtUserDescription>{

	public SbtOpenDescriptionTlvCodec() {
		super(0x32);
		// The starting capacity of 32 matches the largest description noted above. It is not a
		// length check in this class.
		setInitialEncoderCapacity(32);
	}

	public final SbtTlv encode(SbtUserDescription value) throws IllegalArgumentException, CodecException {
		// Passes the value on as an Object to the inherited encode and casts the result back to
		// SbtTlv.
		return (SbtTlv) encode((Object) value);
	}

	@Override
	protected final void doEncode(Object value, DefaultByteArrEncoder enc) throws CodecException {
		enc.addByteArr(((SbtUserDescription) value).getData());
	}

	@Override
	protected final Object doDecode(DefaultByteArrDecoder dec) throws CodecException {
		// Reads every remaining value byte, however many there are. This class does no count
		// check, so the 0 to 32 range is not enforced on decode here.
		return new SbtUserDescription(dec.readUBytes(dec.getRemaining()));
	}

}
