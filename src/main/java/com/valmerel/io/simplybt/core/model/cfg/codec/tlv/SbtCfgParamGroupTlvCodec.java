/*
 * Encodes a parameter group as a TLV with tag 2 whose value is a single unsigned byte; decoding
 * requires at least one byte and wraps it in SbtCfgParamGroup.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamGroup;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public final class SbtCfgParamGroupTlvCodec
	extends AbstractSimpleSbtModelTlvCodec<SbtCfgParamGroup>
{
	public SbtCfgParamGroupTlvCodec()
	{
		// Tag 2 is the same tag that SbtCfgParamInfoTlvCodec treats as the group sub-TLV.
		super(2);
		this.setInitialEncoderCapacity(1);
	}

	@Override
	protected void doEncode(Object data, DefaultByteArrEncoder encoder)
		throws CodecException
	{
		int value = ((SbtCfgParamGroup)data).getValue();
		encoder.addUInt8( value );
	}

	@Override
	protected SbtCfgParamGroup doDecode(DefaultByteArrDecoder decoder)
		throws CodecException
	{
		// Makes sure one byte is available before reading, so a TLV with an empty value fails
		// through this check.
		this.doAssertBytesAvailable(decoder, 1);

		int value = decoder.readUInt8();
		return new SbtCfgParamGroup(value);
	}
}
