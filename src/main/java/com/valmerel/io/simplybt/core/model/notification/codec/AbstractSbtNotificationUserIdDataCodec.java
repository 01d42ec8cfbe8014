/*
 * Splits raw notification bytes into TLVs and decodes each one as a user ID. Each ID's type is
 * then checked against the type fixed by the subclass constructor, and the IDs are returned in
 * received order. An error in one element, checked or runtime, is rewrapped with its tag and
 * index. A type mismatch fails the whole decode.
 */
package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserIdTlvCodec;

/**
 * The raw data of a user list notification is a run of user ID TLVs. Subclasses only choose the
 * user type every ID must have.
 *
 * @see ISbtNotificationUserDataIdDecoder
 */
abstract class AbstractSbtNotificationUserIdDataCodec implements ISbtNotificationUserDataIdDecoder
{
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();
	protected final SbtUserIdTlvCodec userIdTlvCodec = new SbtUserIdTlvCodec();

	private final SbtUserType userType;

	/**
	 * Package-private, so only subclasses in this package can choose the expected type.
	 */
	AbstractSbtNotificationUserIdDataCodec(final SbtUserType userType)
	{
		this.userType = userType;
	}

	@Override
	public final SbtNotificationUserIdData decode(final SbtNotificationRawData rawData)
		throws IllegalArgumentException, CodecException
	{
		if( rawData==null )
			throw new IllegalArgumentException("'null' argument");

		// Errors while splitting the bytes into TLVs are not caught here, so they reach the caller
		// without element context.
		final SbtTlv[] tlvs = this.tlvArrayCodec.decode(rawData.getData());
		// Sized to the TLV count because every TLV must be a user ID; none are skipped.
		final SbtUserId[] userIds = new SbtUserId[tlvs.length];
		for(int i=0; i<tlvs.length; ++i)
		{
			final SbtTlv tlv = tlvs[i];
			final SbtUserId userId;
			try
			{
				// RuntimeException is caught as well, so failures from value constructors also
				// carry the tag and index.
				userId = this.userIdTlvCodec.decode(tlv);
			}
			catch( CodecException | RuntimeException e )
			{
				throw new InvalidInputException("failed to decode element, tag: "+ HexStringUtils.uint8ToHexString(tlv.getTag()) +", index: "+ i, e);
			}
			// Each notification kind names users of one type only.
			if( userId.getType().getValue()!=this.userType.getValue() )
				throw new InvalidInputException("unexpected user type: "+ userId.getType() +", index: "+ i);
			// Reached only after the type check, so every stored ID has the subclass's type; types
			// are compared by value, not identity.
			userIds[i] = userId;
		}
		return new SbtNotificationUserIdData(userIds);
	}
}
