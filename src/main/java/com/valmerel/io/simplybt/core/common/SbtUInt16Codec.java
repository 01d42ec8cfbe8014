package com.valmerel.io.simplybt.core.common;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.number.AbstractIntCodec;

/**
 * Two-byte unsigned integer in the SBT byte order ({@link SbtCommonCodecConstants#DEFAULT_BYTE_ORDER}).
 * Decoded values are returned as Integer.
 *
 * @see SbtCommonCodecConstants
 */
public final class SbtUInt16Codec extends AbstractIntCodec<Integer>
{
	/* ctor */

	public SbtUInt16Codec()
	{
		super(2);
	}

	/* AbstractIntCodec impl */

	@Override
	protected final Integer doDecode() throws CodecException
	{
		return this.decoder.readUInt16(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
	}

	@Override
	protected final void doEncode(final Integer value) throws IllegalArgumentException
	{
		this.encoder.addUInt16(value.intValue(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
	}
}
