/*
 * Encodes and decodes the firmware download start payload as 12 bytes: 8 single-byte ASCII
 * characters of firmware info, then the data size as a U32 in the protocol byte order. Decoding
 * rejects shorter input, and the base class rejects longer input.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;

import java.nio.charset.Charset;

/**
 * Request payload of the firmware download start, plain or encrypted: the firmware info string of
 * 8 ASCII characters followed by the firmware data size U32.
 *
 * @see SbtDeviceFwUpdateStartRequest
 */
public final class SbtCmdFwUpdateStartRequestCodec extends AbstractSbtCmdPayloadCodec
{
	/* constants */

	public static final Charset CHARSET = Charset.forName("US-ASCII");

	/**
	 * The firmware info must take exactly this many bytes in both directions.
	 */
	public static final int FW_INFO_SIZE = 8;

	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtDeviceFwUpdateStartRequest request = (SbtDeviceFwUpdateStartRequest) value;
		// String.getBytes with US-ASCII writes one byte for each char, even for an unmappable one,
		// so a 7-char info such as ABCDEFG gives 7 bytes and is rejected.
		final byte[] fwInfo = request.getFirmwareInfo().getValue().getBytes(CHARSET);
		if (fwInfo.length != FW_INFO_SIZE) {
			throw new InvalidInputException("invalid firmware info length: " + fwInfo.length);
		}
		encoder.addByteArr(fwInfo);
		encoder.addUInt32(request.getDataSize(), SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		// 8 info bytes plus 4 size bytes, so at least 12 bytes are needed.
		doAssertBytesAvailable(decoder, FW_INFO_SIZE + 4);
		final String fwInfo = decoder.readString(FW_INFO_SIZE, CHARSET);
		final long dataSize = decoder.readUInt32(SbtCommonCodecConstants.DEFAULT_BYTE_ORDER);
		// The U32 can reach 4294967295, but the model holds an int, so anything above 2147483647
		// is refused instead of turning negative in the cast.
		if (dataSize > Integer.MAX_VALUE) {
			throw new InvalidInputException("data size too large: " + dataSize);
		}
		return new SbtDeviceFwUpdateStartRequest(new SbtDeviceFirmwareInfo(fwInfo), (int) dataSize);
	}
}
