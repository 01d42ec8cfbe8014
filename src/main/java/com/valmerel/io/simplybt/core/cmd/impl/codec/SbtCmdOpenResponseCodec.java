/*
 * Maps the open response payload one to one onto SbtOpenResponse data, with no length prefix or
 * fields, so a payload of any length, including an empty one, is accepted.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;

/**
 * Response payload of the legacy open: the open response data as it is.
 *
 * @see SbtOpenResponse
 */
public final class SbtCmdOpenResponseCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtOpenResponse response = (SbtOpenResponse) value;
		encoder.addByteArr(response.getData());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		// Every remaining byte is taken, so the base class's trailing-byte check cannot fail here.
		return new SbtOpenResponse(decoder.readUBytes(decoder.getRemaining()));
	}
}
