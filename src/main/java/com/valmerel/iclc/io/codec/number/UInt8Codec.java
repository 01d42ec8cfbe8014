/*
 * Codec for a one-byte unsigned integer carried as an Integer; a single byte needs no byte order.
 */
package com.valmerel.iclc.io.codec.number;

import com.valmerel.iclc.io.codec.exception.CodecException;

public final class UInt8Codec extends AbstractIntCodec< Integer> {
	@Override
	protected final Integer doDecode() throws CodecException
	{
		return decoder.readUInt8();
	}

	@Override
	protected final void doEncode(Integer value) throws IllegalArgumentException
	{
		final int intValue = value;

		encoder.addUInt8(intValue);
	}

	public UInt8Codec()
	{
		super(1);
	}
}
