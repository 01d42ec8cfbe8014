/*
 * Encodes a parameter key as a TLV with tag 1 whose value is a two-byte unsigned integer in the
 * common default byte order; decoding requires two bytes and wraps them in SbtCfgParamKey.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public final class SbtCfgParamKeyTlvCodec
	extends AbstractSimpleSbtModelTlvCodec<SbtCfgParamKey>
{
	/**
	 * The same order is used for both writing and reading, so an encoded key decodes back to the
	 * same number.
	 */
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	public SbtCfgParamKeyTlvCodec()
	{
		super(1);
		// The capacity hint matches the two-byte key.
		this.setInitialEncoderCapacity(2);
	}

	@Override
	protected void doEncode(Object data, DefaultByteArrEncoder encoder)
		throws CodecException
	{
		int value = ((SbtCfgParamKey)data).getValue();
		encoder.addUInt16(value, BYTE_ORDER);
	}

	@Override
	protected SbtCfgParamKey doDecode(DefaultByteArrDecoder decoder)
		throws CodecException
	{
		// Makes sure two bytes are available before reading, so a short value fails through this
		// check instead of a partial read.
		this.doAssertBytesAvailable(decoder, 2);

		int value = decoder.readUInt16(BYTE_ORDER);
		return new SbtCfgParamKey(value);
	}
}
