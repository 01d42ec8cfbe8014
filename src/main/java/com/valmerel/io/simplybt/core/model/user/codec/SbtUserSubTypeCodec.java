/*
 * Writes a user subtype as one unsigned byte, the fixed size given to the base class, and reads it
 * back. The integer passes through unchanged in both directions.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;

/**
 * User subtype as one unsigned byte.
 *
 * @see SbtUserIdTlvCodec
 */
public final class SbtUserSubTypeCodec extends AbstractFixedSizeDataCodec<SbtUserSubType>
	{
	public SbtUserSubTypeCodec ()
		{
		super (1);
		}

	@Override
	protected final void doEncode (final Object value, final DefaultByteArrEncoder encoder) throws CodecException
		{
		encoder.addUInt8 (((SbtUserSubType) value).getValue ());
		}

	@Override
	protected final Object doDecode (final DefaultByteArrDecoder decoder) throws CodecException
		{
		// The byte is read unsigned, as 0 to 255, and handed to the constructor with no check made
		// here.
		return new SbtUserSubType (decoder.readUInt8 ());
		}
	}
