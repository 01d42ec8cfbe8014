package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;

/**
 * Response payload of the raw configuration block read: number of entries sent U8, number still
 * remaining U16, then the raw entry data up to the end of the payload.
 *
 * @see SbtCfgParamsRawReadResponse
 */
public final class SbtCmdCfgReadResponseCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtCfgParamsRawReadResponse response = (SbtCfgParamsRawReadResponse) value;
		encoder.addUInt8(response.getSent());
		encoder.addUInt16(response.getRemaining(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		encoder.addByteArr(response.getInfoData());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		doAssertBytesAvailable(decoder, 3);
		final int sent = decoder.readUInt8();
		final int remaining = decoder.readUInt16(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		return new SbtCfgParamsRawReadResponse(sent, remaining, decoder.readUBytes(decoder.getRemaining()));
	}
}
