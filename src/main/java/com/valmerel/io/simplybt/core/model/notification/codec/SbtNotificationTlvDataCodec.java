/*
 * Turns a notification's raw bytes into a TLV array by handing the splitting to SbtTlvArrayCodec.
 * The result is the input that SbtNotificationFingerprintDataCodec expects.
 */
package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationTlvData;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

/**
 * Splits the raw data of a notification into its TLVs, written back to back.
 *
 * @see SbtNotificationFingerprintDataCodec
 */
public final class SbtNotificationTlvDataCodec
{
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();

	public final SbtNotificationTlvData decode(final SbtNotificationRawData rawData)
		throws IllegalArgumentException, CodecException
	{
		if( rawData==null )
			throw new IllegalArgumentException("'null' argument");

		// Splitting errors pass through unwrapped, and the TLV data constructor keeps its own copy
		// of the array.
		return new SbtNotificationTlvData(this.tlvArrayCodec.decode(rawData.getData()));
	}
}
