package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;

/**
 * Request payload of a firmware data download: block sequence number U32 followed by the block
 * data up to the end of the payload. The sequence number takes the 4 bytes a data block leaves
 * free in a command payload.
 *
 * @see SbtDeviceFwUpdateDataBlock
 */
public final class SbtCmdFwUpdateDataBlockCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtDeviceFwUpdateDataBlock dataBlock = (SbtDeviceFwUpdateDataBlock) value;
		encoder.addUInt32(dataBlock.getSeqNum(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		encoder.addByteArr(dataBlock.getData());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		doAssertBytesAvailable(decoder, 4);
		final long seqNum = decoder.readUInt32(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		if (seqNum > Integer.MAX_VALUE) {
			throw new InvalidInputException("sequence number too large: " + seqNum);
		}
		return new SbtDeviceFwUpdateDataBlock((int) seqNum, decoder.readUBytes(decoder.getRemaining()));
	}
}
