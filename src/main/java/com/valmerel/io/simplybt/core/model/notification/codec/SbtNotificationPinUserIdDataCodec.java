package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * Decodes the add and duplicate notifications of keypad PIN users.
 *
 * @see AbstractSbtNotificationUserIdDataCodec
 */
public final class SbtNotificationPinUserIdDataCodec extends AbstractSbtNotificationUserIdDataCodec
{
	public SbtNotificationPinUserIdDataCodec()
	{
		super(SbtUserType.PIN);
	}
}
