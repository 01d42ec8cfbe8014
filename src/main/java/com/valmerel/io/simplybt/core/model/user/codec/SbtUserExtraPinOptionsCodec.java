/*
 * Writes an extra PIN option mask as one unsigned byte and reads it back. The base class gets a
 * fixed size of one, and neither direction checks which bits are set.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;

/**
 * Extra PIN option mask as one unsigned byte.
 *
 * @see SbtUserLimitedBtDataTlvCodec
 */
public final class SbtUserExtraPinOptionsCodec extends AbstractFixedSizeDataCodec<SbtUserExtraPinOptions>
	{
	public SbtUserExtraPinOptionsCodec ()
		{
		super (1);
		}

	@Override
	protected final void doEncode (final Object value, final DefaultByteArrEncoder encoder) throws CodecException
		{
		encoder.addUInt8 (((SbtUserExtraPinOptions) value).getValue ());
		}

	@Override
	protected final Object doDecode (final DefaultByteArrDecoder decoder) throws CodecException
		{
		// The byte is read unsigned, as 0 to 255, and passed to the constructor with no check of
		// its value here.
		return new SbtUserExtraPinOptions (decoder.readUInt8 ());
		}
	}
