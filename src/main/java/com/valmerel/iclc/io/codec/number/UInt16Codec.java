/*
 * Codec for a two-byte unsigned integer carried as an Integer, using the byte order fixed at
 * construction for both reading and writing.
 */
package com.valmerel.iclc.io.codec.number;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.EByteOrder;

public final class UInt16Codec extends AbstractIntCodec< Integer> {
	protected final EByteOrder byteOrder;
	@Override
	protected final Integer doDecode() throws CodecException
	{
		return decoder.readUInt16(byteOrder);
	}

	@Override
	protected final void doEncode(Integer value) throws IllegalArgumentException
	{
		// Unboxing never sees null here, because encodeValue rejects null before it calls
		// doEncode.
		final int intValue = value;

		encoder.addUInt16(intValue, byteOrder);
	}

	public UInt16Codec(EByteOrder byteOrder) throws IllegalArgumentException
	{
		super(2);
		if (byteOrder == null)
			throw new IllegalArgumentException("'null' argument");
		this.byteOrder = byteOrder;
	}
}
