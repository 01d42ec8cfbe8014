/*
 * Encodes and decodes the download-type sub-TLV with tag 0x02, whose value is a single unsigned
 * byte read from or wrapped in an SbtDeviceFwDwnldType.
 */
package com.valmerel.io.simplybt.core.model.device.codec.tlv;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public final class SbtDeviceFwDwnldTypeTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtDeviceFwDwnldType>{

	@Override
	protected final void doEncode(Object value, DefaultByteArrEncoder enc) throws CodecException {
		SbtDeviceFwDwnldType dwnldType = (SbtDeviceFwDwnldType) value;
		
		// The value takes exactly one byte, which matches the initial encoder capacity of 1.
		enc.addUInt8(dwnldType.getValue());
	}

	public SbtDeviceFwDwnldTypeTlvCodec() {
		super(0x02);
		setInitialEncoderCapacity(1);
	}

	@Override
	protected final Object doDecode(DefaultByteArrDecoder dec) throws CodecException {
		// An empty value fails this check; any bytes after the first are left unread.
		doAssertBytesAvailable(dec, 1);
		int val = dec.readUInt8();
		return new SbtDeviceFwDwnldType(val);
	}

}
