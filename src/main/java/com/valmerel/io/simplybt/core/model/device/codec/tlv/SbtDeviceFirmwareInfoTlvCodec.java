/*
 * Encodes and decodes the firmware-info sub-TLV with tag 0x01, whose value is the firmware string
 * as 8 US-ASCII bytes. The tag is passed to the superclass, which calls doEncode and doDecode with
 * a byte encoder or decoder.
 */
package com.valmerel.io.simplybt.core.model.device.codec.tlv;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

import java.nio.charset.Charset;

public final class SbtDeviceFirmwareInfoTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtDeviceFirmwareInfo>{
	
	public static final Charset CHARSET = Charset.forName("US-ASCII");

	@Override
	protected final void doEncode(Object value, DefaultByteArrEncoder enc) throws CodecException {
		SbtDeviceFirmwareInfo firmwareInfo = (SbtDeviceFirmwareInfo) value;
		
		enc.addString(firmwareInfo.getValue(), CHARSET);
	}

	public SbtDeviceFirmwareInfoTlvCodec() {
		super(0x01);
		// The capacity of 8 matches the fixed string length that doDecode reads.
		setInitialEncoderCapacity(8);
	}

	@Override
	protected final Object doDecode(DefaultByteArrDecoder dec) throws CodecException {
		// Checking first turns a short value into a codec error rather than a failed read; any
		// bytes after the first 8 are not read.
		doAssertBytesAvailable(dec, 8);
		String s = dec.readString(8, CHARSET);
		return new SbtDeviceFirmwareInfo(s);
	}

}
