package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;

/**
 * Request payload of the firmware download end: the CRC of the whole firmware data as it is.
 *
 * @see SbtDeviceFwUpdateEndRequest
 */
public final class SbtCmdFwUpdateEndRequestCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtDeviceFwUpdateEndRequest request = (SbtDeviceFwUpdateEndRequest) value;
		encoder.addByteArr(request.getCrc());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		return new SbtDeviceFwUpdateEndRequest(decoder.readUBytes(decoder.getRemaining()));
	}
}
