package com.valmerel.io.simplybt.core.frame.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;

/**
 * The framing common to the SBT request and response frames: header fields, payload length U16,
 * payload, then the CRC-8 of all bytes before it. Subclasses write and read their header fields.
 *
 * @see SbtRequestFrameCodec
 * @see SbtResponseFrameCodec
 * @see SbtFrameCrcBuilder
 */
public abstract class AbstractSbtFrameCodec implements ISimpleDataCodec
{
	/* fields */

	protected final SbtFrameCrcBuilder crcBuilder;

	/** bytes before the payload, the payload length included */
	private final int headerSize;

	/* ctor */

	protected AbstractSbtFrameCodec(final int headerSize, final SbtFrameCrcBuilder crcBuilder) throws IllegalArgumentException
	{
		super();
		if (crcBuilder == null) throw new IllegalArgumentException("'null' argument");
		this.headerSize = headerSize;
		this.crcBuilder = crcBuilder;
	}

	/* ISimpleDataCodec impl */

	@Override
	public final Object encode(final Object value) throws IllegalArgumentException, CodecException
	{
		final UBytes payloadData = getPayloadData(value);

		if (payloadData.length() > 0xFFFF) throw new InvalidInputException("payload too large: " + payloadData.length());

		try {
			final DefaultByteArrEncoder encoder = new DefaultByteArrEncoder(this.headerSize + payloadData.length() + SbtFrameCrcBuilder.CRC_SIZE);
			encodeHeaderFields(value, encoder);
			encoder.addUInt16(payloadData.length(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
			encoder.addByteArr(payloadData);
			// The CRC covers header and payload.
			encoder.addByteArr(this.crcBuilder.create(encoder.getBytes()));
			return encoder.getBytes();

		} catch (RuntimeException e) {
			throw new CodecException("internal encoding error", e);
		}
	}

	@Override
	public final Object decode(final Object encoded) throws IllegalArgumentException, CodecException
	{
		final byte[] data = (byte[]) encoded;
		if (data == null) throw new IllegalArgumentException("'null' argument");
		return doDecode(UBytes.create(data));
	}

	@Override
	public final Object decode(final IBytes encoded) throws IllegalArgumentException, CodecException
	{
		if (encoded == null) throw new IllegalArgumentException("'null' argument");
		return doDecode(UBytes.createUnsafe(encoded.toArray()));
	}

	private Object doDecode(final UBytes data) throws CodecException
	{
		final int minSize = this.headerSize + SbtFrameCrcBuilder.CRC_SIZE;
		if (data.length() < minSize) throw new IncompleteInputDataException(minSize, data.length());

		final int frameSize = data.length() - SbtFrameCrcBuilder.CRC_SIZE;
		final byte[] frameData = data.toArray(0, frameSize);
		final byte[] crc = data.toArray(frameSize, SbtFrameCrcBuilder.CRC_SIZE);
		if (!this.crcBuilder.verify(frameData, crc)) throw new InvalidChecksumException("CRC mismatch");

		try {
			return decodeFrame(new DefaultByteArrDecoder(frameData));

		} catch (RuntimeException e) {
			throw new CodecException("internal decoding error", e);
		}
	}

	/**
	 * Reads the payload length and the payload, which must fill the bytes before the CRC exactly.
	 */
	protected static UBytes readPayload(final DefaultByteArrDecoder decoder) throws InvalidInputException
	{
		final int payloadLength = decoder.readUInt16(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		if (payloadLength != decoder.getRemaining()) {
			throw new InvalidInputException("payload length mismatch - exp: " + payloadLength + ", got: " + decoder.getRemaining());
		}
		return decoder.readUBytes(payloadLength);
	}

	/* abstract */

	/**
	 * @return the payload of the frame
	 * @throws IllegalArgumentException if {@code frame==null}
	 */
	protected abstract UBytes getPayloadData(Object frame) throws IllegalArgumentException;

	/**
	 * Writes the header fields before the payload length.
	 */
	protected abstract void encodeHeaderFields(Object frame, DefaultByteArrEncoder encoder);

	/**
	 * Reads the header fields, then the payload with {@link #readPayload}, and makes the frame.
	 */
	protected abstract Object decodeFrame(DefaultByteArrDecoder decoder) throws CodecException;
}
