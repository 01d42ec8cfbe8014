package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;

/**
 * Decodes the raw data of a user list notification into the IDs of the users it names.
 *
 * @see SbtNotificationPinUserIdDataCodec
 * @see SbtNotificationRfidUserIdDataCodec
 * @see SbtNotificationFingerprintUserIdDataCodec
 */
public interface ISbtNotificationUserDataIdDecoder
{
	SbtNotificationUserIdData decode(SbtNotificationRawData rawData) throws IllegalArgumentException, CodecException;
}
