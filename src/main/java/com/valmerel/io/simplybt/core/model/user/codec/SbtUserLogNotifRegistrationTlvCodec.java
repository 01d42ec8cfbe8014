/*
 * Converts a log notification registration to and from TLV tag 28. Its value is a TLV array
 * holding the user's ID TLV and a one-byte slot index TLV. Encoding hands the user ID to
 * userIdTlvCodec and packs both TLVs with tlvArrayCodec. Decoding runs the same codecs in reverse,
 * accepts the sub-TLVs in any order, and checks that both were present before it builds the
 * registration. The untyped encode and decode overloads only cast and forward.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLogNotifRegistration;

/**
 * Log notification registration as TLV tag 28. Its value holds the user ID TLV of the registered
 * Bluetooth user and the slot index (sub-TLV 0x20, one byte), both mandatory.
 *
 * @see SbtUserLogNotifRegistration
 */
public final class SbtUserLogNotifRegistrationTlvCodec implements ISbtModelTlvCodec
	{
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec ();
	protected final SbtUserIdTlvCodec userIdTlvCodec = new SbtUserIdTlvCodec ();

	@Override
	public final Object decode (final Object encodedObject) throws IllegalArgumentException, CodecException
		{
		return decode ((SbtTlv) encodedObject);
		}

	@Override
	public final Object encode (final Object objectToEncode) throws IllegalArgumentException, CodecException
		{
		return encode ((SbtUserLogNotifRegistration) objectToEncode);
		}

	public final SbtTlv encode (final SbtUserLogNotifRegistration registration) throws IllegalArgumentException, CodecException
		{
		if (registration == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		// Encoded outside the try, so a CodecException from the user ID codec reaches the caller
		// unchanged rather than as an internal encoding error.
		final SbtTlv userIdTlv = userIdTlvCodec.encode (registration.getUserId ());
		try
			{
			final SbtTlv slotTlv = new SbtTlv (0x20, UBytes.createUnsafe (new byte[] {(byte) registration.getLogNotifSlotIdx ().getValue ()}));
			// The user ID TLV is written first, then the slot TLV. Decoding does not depend on
			// this order.
			return new SbtTlv (28, UBytes.create (tlvArrayCodec.encode (new SbtTlv[] {userIdTlv, slotTlv})));
			}
		catch (final RuntimeException e)
			{
			throw new CodecException ("internal encoding error", e);
			}
		}

	@Override
	public final boolean canDecode (final SbtTlv tlv) throws IllegalArgumentException
		{
		if (tlv == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		return 28 == tlv.getTag ();
		}

	public final SbtUserLogNotifRegistration decode (final SbtTlv tlv) throws IllegalArgumentException, CodecException
		{
		// A null TLV makes canDecode throw IllegalArgumentException before the tag is read for the
		// message.
		if (!canDecode (tlv))
			{
			throw new InvalidInputException ("unsupported tag: " + HexStringUtils.uint8ToHexString (tlv.getTag ()));
			}
		SbtUserId userId = null;
		SbtLogNotifSlotIdx slotIdx = null;
		final SbtTlv[] tlvArr = tlvArrayCodec.decode (tlv.getValue ());
		for (int i = 0; i < tlvArr.length; i++)
			{
			final SbtTlv currTlv = tlvArr[i];
			try
				{
				// Tag 0x20 is tested first, so such a sub-TLV is always read as the slot index.
				// Tags that neither check takes are skipped, and a repeated sub-TLV replaces the
				// earlier one.
				if (currTlv.getTag () == 0x20)
					{
					if (currTlv.getValue ().length () != 1)
						{
						throw new InvalidInputException ("invalid value - length mismatch: " + currTlv.getValue ().length ());
						}
					// The mask gives the byte as an unsigned value, 0 to 255.
					slotIdx = new SbtLogNotifSlotIdx (currTlv.getValue ().get (0) & 0xFF);
					}
				else if (userIdTlvCodec.canDecode (currTlv))
					{
					userId = userIdTlvCodec.decode (currTlv);
					}
				}
			catch (CodecException | RuntimeException e)
				{
				// Each failure names the tag and array position of the sub-TLV that broke, and
				// keeps the cause.
				throw new InvalidInputException ("failed to decode element, tag: " + HexStringUtils.uint8ToHexString (currTlv.getTag ()) + ", index: " + i,
						e);
				}
			}
		// Checked only after the loop, because either sub-TLV may come last.
		if (userId == null)
			{
			throw new InvalidInputException ("mandatory sub-TLV missing: user ID");
			}
		if (slotIdx == null)
			{
			throw new InvalidInputException ("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString (0x20));
			}
		try
			{
			return new SbtUserLogNotifRegistration (userId, slotIdx);
			}
		catch (final IllegalArgumentException e)
			{
			throw new InvalidInputException ("invalid registration", e);
			}
		}
	}
