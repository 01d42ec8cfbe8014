package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

/**
 * Response payload of the TLV user block read: count of users still remaining U16, then one TLV
 * per returned user up to the end of the payload.
 *
 * @see SbtUsersReadTlvResponse
 */
public final class SbtCmdUsersTlvReadResponseCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtUsersReadTlvResponse response = (SbtUsersReadTlvResponse) value;
		encoder.addUInt16(response.getRemaining(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		doEncodeTlvs(response.getTlvEntries(), encoder);
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		doAssertBytesAvailable(decoder, 2);
		final int remaining = decoder.readUInt16(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		return new SbtUsersReadTlvResponse(doDecodeTlvs(decoder), remaining);
	}
}
