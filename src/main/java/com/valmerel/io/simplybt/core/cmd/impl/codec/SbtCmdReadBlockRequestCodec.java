/*
 * Encodes and decodes the 4-byte block read request, start index then entry count, each as a U16
 * in the protocol byte order.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;

/**
 * Request payload of the block reads (log, users, configuration): start index U16 followed by the
 * number of entries to read U16.
 *
 * @see SbtReadBlockRequest
 */
public final class SbtCmdReadBlockRequestCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtReadBlockRequest request = (SbtReadBlockRequest) value;
		// The index goes first. For example, index 10 with count 3 gives 00 0A 00 03 in big-endian
		// order.
		encoder.addUInt16(request.getIndex(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		encoder.addUInt16(request.getCount(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		// Exactly 4 bytes are valid: fewer fail here, and more fail the base class's trailing-byte
		// check.
		doAssertBytesAvailable(decoder, 4);
		final int index = decoder.readUInt16(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		final int count = decoder.readUInt16(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		return new SbtReadBlockRequest(index, count);
	}
}
