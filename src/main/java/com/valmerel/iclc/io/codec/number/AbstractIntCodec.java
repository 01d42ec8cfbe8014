/*
 * Base class for fixed-width integer codecs. Decode and encode check their input, reset a reused
 * byte decoder or encoder, and then call the subclass hooks doDecode or doEncode, which read from
 * or write into that shared state. The encoded width is fixed at construction and reported by
 * getEncodedSize. An IllegalArgumentException raised by a subclass while encoding is rethrown as
 * InvalidInputException.
 */
package com.valmerel.iclc.io.codec.number;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;

public abstract class AbstractIntCodec<T> implements IFixedSizeDataCodec< T> {
	protected final DefaultByteArrDecoder decoder;
	protected final DefaultByteArrEncoder encoder;
	protected final int encDataDize;

	protected abstract T doDecode() throws CodecException;

	@Override
	public final int getEncodedSize() {
		return encDataDize;
	}

	protected abstract void doEncode(T value) throws IllegalArgumentException;
	/**
	 * A width of zero is accepted and only negative widths are rejected; the encoder is sized to
	 * the width.
	 */
	public AbstractIntCodec(int encodedSize) throws IllegalArgumentException
	{
		super();
		decoder = new DefaultByteArrDecoder(new byte[] {});
		if (encodedSize < 0)
			throw new IllegalArgumentException("argument out of range (>=0)");
		encDataDize = encodedSize;
		encoder = new DefaultByteArrEncoder(encodedSize);
	}

	@Override
	public final T decode(byte[] encoded) throws IllegalArgumentException, CodecException
	{
		final byte[] binary = encoded;

		if (binary == null)
			throw new IllegalArgumentException("'null' argument");
		// Longer input passes and only short input fails: one byte for a width of 2 gives
		// IncompleteInputDataException(2, 1).
		if (binary.length < encDataDize)
			throw new IncompleteInputDataException(encDataDize, binary.length);
		// The reset has to come before doDecode so that it reads this input and not the previous
		// call's data.
		decoder.reset(binary);
		return doDecode();
	}

	@Override
	public final T decode(IBytes encoded) throws IllegalArgumentException, CodecException
	{
		if (encoded == null)
			throw new IllegalArgumentException("'null' argument");
		if (encoded.length() < encDataDize)
			throw new IncompleteInputDataException(encDataDize, encoded.length());
		decoder.reset(encoded);
		return doDecode();
	}

	private byte[] encodeValue(T value) throws IllegalArgumentException, CodecException
	{
		if (value == null)
			throw new IllegalArgumentException("'null' argument");
		// Clears any bytes left by a previous encode before the subclass writes new ones.
		encoder.reset();
		try {
			doEncode(value);
		} catch (final IllegalArgumentException e) {
			throw new InvalidInputException("value out of range", e);
		}
		return encoder.getBytes();
	}

	@Override
	public final byte[] encode(T value) throws IllegalArgumentException, CodecException {
		return encodeValue(value);
	}
}
