/*
 * Encodes parameter flags as a TLV with tag 3 whose value is a single unsigned byte; decoding
 * requires at least one byte and wraps it in SbtCfgParamFlags.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public final class SbtCfgParamFlagsTlvCodec
	extends AbstractSimpleSbtModelTlvCodec<SbtCfgParamFlags>
{
	public SbtCfgParamFlagsTlvCodec()
	{
		// Tag 3 is the same tag that SbtCfgParamInfoTlvCodec treats as the flags sub-TLV.
		super(3);
		this.setInitialEncoderCapacity(1);
	}

	@Override
	protected void doEncode(Object data, DefaultByteArrEncoder encoder)
		throws CodecException
	{
		int value = ((SbtCfgParamFlags)data).getValue();
		encoder.addUInt8( value );
	}

	@Override
	protected SbtCfgParamFlags doDecode(DefaultByteArrDecoder decoder)
		throws CodecException
	{
		// Makes sure one byte is available before reading, so a TLV with an empty value fails
		// through this check.
		this.doAssertBytesAvailable(decoder, 1);

		int value = decoder.readUInt8();
		return new SbtCfgParamFlags(value);
	}
}
