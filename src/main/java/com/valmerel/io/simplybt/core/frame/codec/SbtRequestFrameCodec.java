package com.valmerel.io.simplybt.core.frame.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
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
public final class SbtRequestFrameCodec extends AbstractSbtFrameCodec
{
	/* constants */

	/**
	 * Bytes before the payload: opcode, source, destination, timestamp and payload length.
	 */
	public static final int HEADER_SIZE = 9;

	/* ctor */

	public SbtRequestFrameCodec()
	{
		this(new SbtFrameCrcBuilder());
	}

	public SbtRequestFrameCodec(final SbtFrameCrcBuilder crcBuilder) throws IllegalArgumentException
	{
		super(HEADER_SIZE, crcBuilder);
	}

	/* AbstractSbtFrameCodec impl */

	@Override
	protected UBytes getPayloadData(final Object frame) throws IllegalArgumentException
	{
		if (frame == null) throw new IllegalArgumentException("'null' argument");
		return ((SbtRequestFrame) frame).getPayloadData();
	}

	@Override
	protected void encodeHeaderFields(final Object value, final DefaultByteArrEncoder encoder)
	{
		final SbtRequestFrame frame = (SbtRequestFrame) value;
		encoder.addUInt8(frame.getOpcode().getValue());
		encoder.addUInt8(frame.getSource());
		encoder.addUInt8(frame.getDestination());
		encoder.addUInt32(frame.getTimestamp(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
	}

	@Override
	protected SbtRequestFrame decodeFrame(final DefaultByteArrDecoder decoder) throws CodecException
	{
		final int opcodeValue = decoder.readUInt8();
		final int source = decoder.readUInt8();
		final int destination = decoder.readUInt8();
		final long timestamp = decoder.readUInt32(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		final UBytes payloadData = readPayload(decoder);
		return new SbtRequestFrame(timestamp, new SbtOpcode(opcodeValue), payloadData, source, destination);
	}
}
