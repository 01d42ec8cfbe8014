package com.valmerel.io.simplybt.core.model.bt.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

/**
 * The address of the device to be checked travels as TLV tag 0x01 holding the six MAC address
 * bytes, most significant first.
 *
 * @see com.valmerel.io.simplybt.core.model.bt.SbtBtConnCheckResult
 */
public final class SbtBtConnCheckAddressTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtDeviceMacAddress>{

	public SbtBtConnCheckAddressTlvCodec() {
		super(0x01);
		setInitialEncoderCapacity(6);
	}

	public final SbtTlv encode(SbtDeviceMacAddress address) throws IllegalArgumentException, CodecException {
		return (SbtTlv) encode((Object) address);
	}

	@Override
	protected final void doEncode(Object value, DefaultByteArrEncoder enc) throws CodecException {
		SbtDeviceMacAddress address = (SbtDeviceMacAddress) value;
		enc.addByteArr(address.getData());
	}

	@Override
	protected final Object doDecode(DefaultByteArrDecoder dec) throws CodecException {
		// Exactly six bytes; any extra byte is rejected by the base decode as a length mismatch.
		doAssertBytesAvailable(dec, 6);
		return new SbtDeviceMacAddress(dec.readUBytes(6));
	}

}
