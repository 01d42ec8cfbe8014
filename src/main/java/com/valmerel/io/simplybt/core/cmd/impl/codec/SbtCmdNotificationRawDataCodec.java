package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;

/**
 * Response payload of the notification data read: the notification data bytes as they are. They
 * are decoded later by the decoder of the requested notification.
 *
 * @see SbtNotificationRawData
 */
public final class SbtCmdNotificationRawDataCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtNotificationRawData rawData = (SbtNotificationRawData) value;
		encoder.addByteArr(rawData.getData());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		return new SbtNotificationRawData(decoder.readUBytes(decoder.getRemaining()));
	}
}
