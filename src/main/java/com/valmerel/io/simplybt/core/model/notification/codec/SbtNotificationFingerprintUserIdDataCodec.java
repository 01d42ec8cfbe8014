package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * Decodes the add and duplicate notifications of fingerprint users.
 *
 * @see AbstractSbtNotificationUserIdDataCodec
 */
public final class SbtNotificationFingerprintUserIdDataCodec extends AbstractSbtNotificationUserIdDataCodec
{
	public SbtNotificationFingerprintUserIdDataCodec()
	{
		super(SbtUserType.FINGERPRINT);
	}
}
