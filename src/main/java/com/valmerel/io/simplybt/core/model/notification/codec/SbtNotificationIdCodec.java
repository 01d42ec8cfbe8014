package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;

/**
 * Notification ID as one unsigned byte: the payload of a notification packet, and the request
 * payload of the read-notification-data command.
 *
 * @see SbtNotificationId
 */
public final class SbtNotificationIdCodec extends AbstractFixedSizeDataCodec<SbtNotificationId>
{
	public SbtNotificationIdCodec()
	{
		super(1);
	}

	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder)
		throws CodecException
	{
		encoder.addUInt8(((SbtNotificationId) value).getValue());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder)
		throws CodecException
	{
		return new SbtNotificationId(decoder.readUInt8());
	}
}
