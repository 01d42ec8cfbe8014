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
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;

/**
 * Codec of the SBT request frame. Layout: opcode U8, source U8, destination U8, timestamp U32,
 * payload length U16, payload, then the CRC-8 of all bytes before it.
 *
 * @see SbtRequestFrame
 * @see SbtFrameCrcBuilder
 */
public final class SbtRequestFrameCodec implements ISimpleDataCodec
{
	/* constants */

	/**
	 * Bytes before the payload: opcode, source, destination, timestamp and payload length.
	 */
	public static final int HEADER_SIZE = 9;

	/* fields */

	protected final SbtFrameCrcBuilder crcBuilder;

	/* ctor */

	public SbtRequestFrameCodec()
	{
		this(new SbtFrameCrcBuilder());
	}

	public SbtRequestFrameCodec(final SbtFrameCrcBuilder crcBuilder) throws IllegalArgumentException
	{
		super();
		if (crcBuilder == null) throw new IllegalArgumentException("'null' argument");
		this.crcBuilder = crcBuilder;
	}

	/* ISimpleDataCodec impl */

	@Override
	public final Object encode(final Object value) throws IllegalArgumentException, CodecException
	{
		final SbtRequestFrame frame = (SbtRequestFrame) value;
		if (frame == null) throw new IllegalArgumentException("'null' argument");

		final UBytes payloadData = frame.getPayloadData();
		if (payloadData.length() > 0xFFFF) throw new InvalidInputException("payload too large: " + payloadData.length());

		try {
			final DefaultByteArrEncoder encoder = new DefaultByteArrEncoder(HEADER_SIZE + payloadData.length() + SbtFrameCrcBuilder.CRC_SIZE);
			encoder.addUInt8(frame.getOpcode().getValue());
			encoder.addUInt8(frame.getSource());
			encoder.addUInt8(frame.getDestination());
			encoder.addUInt32(frame.getTimestamp(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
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

	private SbtRequestFrame doDecode(final UBytes data) throws CodecException
	{
		final int minSize = HEADER_SIZE + SbtFrameCrcBuilder.CRC_SIZE;
		if (data.length() < minSize) throw new IncompleteInputDataException(minSize, data.length());

		final int frameSize = data.length() - SbtFrameCrcBuilder.CRC_SIZE;
		final byte[] frameData = data.toArray(0, frameSize);
		final byte[] crc = data.toArray(frameSize, SbtFrameCrcBuilder.CRC_SIZE);
		if (!this.crcBuilder.verify(frameData, crc)) throw new InvalidChecksumException("CRC mismatch");

		try {
			final DefaultByteArrDecoder decoder = new DefaultByteArrDecoder(frameData);
			final int opcodeValue = decoder.readUInt8();
			final int source = decoder.readUInt8();
			final int destination = decoder.readUInt8();
			final long timestamp = decoder.readUInt32(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
			final int payloadLength = decoder.readUInt16(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
			// The declared length must match the bytes between header and CRC exactly.
			if (payloadLength != decoder.getRemaining()) {
				throw new InvalidInputException("payload length mismatch - exp: " + payloadLength + ", got: " + decoder.getRemaining());
			}
			final UBytes payloadData = decoder.readUBytes(payloadLength);
			return new SbtRequestFrame(timestamp, new SbtOpcode(opcodeValue), payloadData, source, destination);

		} catch (RuntimeException e) {
			throw new CodecException("internal decoding error", e);
		}
	}
}
