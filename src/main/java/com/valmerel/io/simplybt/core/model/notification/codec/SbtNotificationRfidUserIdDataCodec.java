package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * Decodes the add and duplicate notifications of RFID card users.
 *
 * @see AbstractSbtNotificationUserIdDataCodec
 */
public final class SbtNotificationRfidUserIdDataCodec extends AbstractSbtNotificationUserIdDataCodec
{
	public SbtNotificationRfidUserIdDataCodec()
	{
		super(SbtUserType.RFID);
	}
}
