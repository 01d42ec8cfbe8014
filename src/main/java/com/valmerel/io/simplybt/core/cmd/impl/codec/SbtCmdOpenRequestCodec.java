/*
 * Maps the open request payload one to one onto SbtOpenRequest data, with no length prefix or
 * fields, so a payload of any length, including an empty one, is accepted.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;

/**
 * Request payload of the legacy open: the open request data as it is.
 *
 * @see SbtOpenRequest
 */
public final class SbtCmdOpenRequestCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtOpenRequest request = (SbtOpenRequest) value;
		encoder.addByteArr(request.getData());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		// Every remaining byte is taken, so the base class's trailing-byte check cannot fail here.
		return new SbtOpenRequest(decoder.readUBytes(decoder.getRemaining()));
	}
}
