package com.valmerel.io.simplybt.core.frame.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.SbtStatus;

/**
 * Codec of the SBT response frame. Layout: opcode U8, status U8, battery info U8, payload length
 * U16, payload, then the CRC-8 of all bytes before it.
 *
 * @see SbtResponseFrame
 * @see SbtFrameCrcBuilder
 */
public final class SbtResponseFrameCodec extends AbstractSbtFrameCodec
{
	/* constants */

	/**
	 * Bytes before the payload: opcode, status, battery info and payload length.
	 */
	public static final int HEADER_SIZE = 5;

	/* ctor */

	public SbtResponseFrameCodec()
	{
		this(new SbtFrameCrcBuilder());
	}

	public SbtResponseFrameCodec(final SbtFrameCrcBuilder crcBuilder) throws IllegalArgumentException
	{
		super(HEADER_SIZE, crcBuilder);
	}

	/* AbstractSbtFrameCodec impl */

	@Override
	protected UBytes getPayloadData(final Object frame) throws IllegalArgumentException
	{
		if (frame == null) throw new IllegalArgumentException("'null' argument");
		return ((SbtResponseFrame) frame).getPayloadData();
	}

	@Override
	protected void encodeHeaderFields(final Object value, final DefaultByteArrEncoder encoder)
	{
		final SbtResponseFrame frame = (SbtResponseFrame) value;
		encoder.addUInt8(frame.getOpcode().getValue());
		encoder.addUInt8(frame.getStatus().getValue());
		encoder.addUInt8(frame.getBatteryInfo());
	}

	@Override
	protected SbtResponseFrame decodeFrame(final DefaultByteArrDecoder decoder) throws CodecException
	{
		final int opcodeValue = decoder.readUInt8();
		final int statusValue = decoder.readUInt8();
		final int batteryInfo = decoder.readUInt8();
		final UBytes payloadData = readPayload(decoder);
		return new SbtResponseFrame(new SbtOpcode(opcodeValue), new SbtStatus(statusValue), batteryInfo, payloadData);
	}
}
