/*
 * Writes a user option mask as one unsigned byte, the fixed size given to the base class, and
 * reads it back. Both directions pass the integer through without checking which bits are set.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

/**
 * User option mask as one unsigned byte.
 *
 * @see SbtUserLimitedBtDataTlvCodec
 */
public final class SbtUserOptionsCodec extends AbstractFixedSizeDataCodec<SbtUserOptions>
	{
	public SbtUserOptionsCodec ()
		{
		super (1);
		}

	@Override
	protected final void doEncode (final Object value, final DefaultByteArrEncoder encoder) throws CodecException
		{
		encoder.addUInt8 (((SbtUserOptions) value).getValue ());
		}

	@Override
	protected final Object doDecode (final DefaultByteArrDecoder decoder) throws CodecException
		{
		// Any byte from 0 to 255 goes to the constructor; no check of the value is made here.
		return new SbtUserOptions (decoder.readUInt8 ());
		}
	}
