package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;

/**
 * Response payload of the TLV configuration reads: count of entries still remaining U16, then one
 * TLV per returned entry up to the end of the payload.
 *
 * @see SbtCfgReadTlvResponse
 */
public final class SbtCmdCfgTlvReadResponseCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtCfgReadTlvResponse response = (SbtCfgReadTlvResponse) value;
		encoder.addUInt16(response.getRemaining(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		doEncodeTlvs(response.getTlvEntries(), encoder);
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		doAssertBytesAvailable(decoder, 2);
		final int remaining = decoder.readUInt16(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		return new SbtCfgReadTlvResponse(doDecodeTlvs(decoder), remaining);
	}
}
