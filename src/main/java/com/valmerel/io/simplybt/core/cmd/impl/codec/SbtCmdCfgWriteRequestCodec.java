package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;

/**
 * Request payload of the raw configuration write: parameter key U16 followed by the raw value
 * data up to the end of the payload.
 *
 * @see SbtCfgParamRawEntry
 */
public final class SbtCmdCfgWriteRequestCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtCfgParamRawEntry entry = (SbtCfgParamRawEntry) value;
		encoder.addUInt16(entry.getKey().getValue(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		encoder.addByteArr(entry.getData());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		doAssertBytesAvailable(decoder, 2);
		final int keyValue = decoder.readUInt16(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		return new SbtCfgParamRawEntry(new SbtCfgParamKey(keyValue), decoder.readUBytes(decoder.getRemaining()));
	}
}
