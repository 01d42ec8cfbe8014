/*
 * Builds fingerprint enrollment data from a notification's TLVs. The value of each 0x1D TLV is
 * split again into sub-TLVs and fed to an SbtFpEnrollNotification builder. Entries keep their
 * received order. An error inside one entry is rewrapped with the outer tag and index.
 */
package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollStatus;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationTlvData;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Fingerprint enrollment notifications carry one TLV with tag 0x1D per progress entry. Its value
 * holds the optional sub-TLVs status (0x01) and template quality (0x02), one byte each. TLVs with
 * other tags are skipped.
 *
 * @see SbtNotificationTlvDataCodec
 */
public final class SbtNotificationFingerprintDataCodec
{
	/**
	 * Used only for the inner values; the outer TLVs come already split in SbtNotificationTlvData.
	 */
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();

	public final SbtNotificationFingerprintData decode(final SbtNotificationTlvData tlvData)
		throws IllegalArgumentException, CodecException
	{
		if( tlvData==null )
			throw new IllegalArgumentException("'null' argument");

		// getTlvs returns a copy, so the loop works on its own array.
		final SbtTlv[] tlvs = tlvData.getTlvs();
		// The TLV count is an upper bound because skipped tags add nothing. For tags 0x1D, 0x05,
		// 0x1D there are two entries, and error indices refer to positions 0 and 2 of the full
		// array.
		final List<SbtFpEnrollNotification> entries = new ArrayList<>(tlvs.length);
		for(int i=0; i<tlvs.length; ++i)
		{
			final SbtTlv tlv = tlvs[i];
			if( tlv.getTag()!=0x1D )
				continue;
			try
			{
				// Sub-TLV splitting, length checks and build all run inside this try, so any of
				// their failures is reported with the outer context.
				entries.add(doDecodeEntry(tlv.getValue()));
			}
			catch( CodecException | RuntimeException e )
			{
				throw new InvalidInputException("failed to decode element, tag: "+ HexStringUtils.uint8ToHexString(tlv.getTag()) +", index: "+ i, e);
			}
		}
		return new SbtNotificationFingerprintData(entries.toArray(new SbtFpEnrollNotification[entries.size()]));
	}

	private SbtFpEnrollNotification doDecodeEntry(final UBytes value)
		throws CodecException
	{
		final SbtFpEnrollNotification.Builder builder = new SbtFpEnrollNotification.Builder();
		final SbtTlv[] subTlvs = this.tlvArrayCodec.decode(value);
		for(final SbtTlv subTlv : subTlvs)
		{
			// Unknown sub-tags are skipped; a repeated tag overwrites the earlier value.
			switch( subTlv.getTag() )
			{
				case 0x01:
					builder.setStatus(new SbtFpEnrollStatus(doDecodeUInt8(subTlv)));
					break;
				case 0x02:
					builder.setTemplateQuality(new SbtFpTemplateQuality(doDecodeUInt8(subTlv)));
					break;
				default:
					break;
			}
		}
		// Anything build throws for missing or bad fields is a RuntimeException and gets wrapped
		// by the caller.
		return builder.build();
	}

	private static int doDecodeUInt8(final SbtTlv subTlv)
		throws InvalidInputException
	{
		// Exactly one byte is required; a 2-byte status or an empty quality is rejected.
		if( subTlv.getValue().length()!=1 )
			throw new InvalidInputException("invalid value - length mismatch: "+ subTlv.getValue().length());
		// The mask keeps the result in 0..255, so a byte of 0xFF gives 255, not -1.
		return subTlv.getValue().get(0) & 0xFF;
	}
}
