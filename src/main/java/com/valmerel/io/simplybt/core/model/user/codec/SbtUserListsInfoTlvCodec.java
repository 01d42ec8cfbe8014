/*
 * Converts user list sizes to and from a bare TLV array with no enclosing tag. Each present list
 * contributes one TLV, using tags 32 to 37 for RFID, Bluetooth, PIN, invitation, fingerprint and
 * account lists. Each value is the size encoded by SbtUInt16Codec. Unlike the other user codecs,
 * it implements ISbtModelTlvArrCodec and returns the array itself, which the caller embeds
 * elsewhere. Absent lists produce no TLV, and on decode any tag outside 32 to 37 is skipped.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtUInt16Codec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserListsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SBT user lists info TLV codec.
 */
public final class SbtUserListsInfoTlvCodec implements ISbtModelTlvArrCodec
	{
	/**
	 * Shared by every list tag to turn a size into value bytes and back.
	 */
	protected final SbtUInt16Codec uint16Codec = new SbtUInt16Codec ();

	@Override
	public final Object decode (final Object encodedObject) throws IllegalArgumentException, CodecException
		{
		// A non-array argument fails this cast with ClassCastException.
		return decode ((SbtTlv[]) encodedObject);
		}

	@Override
	public final Object encode (final Object objectToEncode) throws IllegalArgumentException, CodecException
		{
		return encode ((SbtUserListsInfo) objectToEncode);
		}

	private SbtTlv[] encode (final SbtUserListsInfo objectToEncode) throws IllegalArgumentException, CodecException
		{
		if (objectToEncode == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		// Entries are appended in the fixed tag order 32 to 37, one per present list.
		final List<SbtTlv> tlvList = new ArrayList<SbtTlv> ();
		try
			{
			if (objectToEncode.hasRfidUserList ())
				{
				final int val = objectToEncode.getRfidUserListSize ();
				// For example, an RFID list of size 5 becomes a tag-32 TLV whose value is 5 as
				// encoded by uint16Codec.
				final SbtTlv tlv = new SbtTlv (32, UBytes.createUnsafe (uint16Codec.encode (val)));
				tlvList.add (tlv);
				}
			if (objectToEncode.hasBtUserList ())
				{
				final int val = objectToEncode.getBtUserListSize ();
				final SbtTlv tlv = new SbtTlv (33, UBytes.createUnsafe (uint16Codec.encode (val)));
				tlvList.add (tlv);
				}
			if (objectToEncode.hasPinUserList ())
				{
				final int val = objectToEncode.getPinUserListSize ();
				final SbtTlv tlv = new SbtTlv (34, UBytes.createUnsafe (uint16Codec.encode (val)));
				tlvList.add (tlv);
				}
			if (objectToEncode.hasInvitationUserList ())
				{
				final int val = objectToEncode.getInvitationUserListSize ();
				final SbtTlv tlv = new SbtTlv (35, UBytes.createUnsafe (uint16Codec.encode (val)));
				tlvList.add (tlv);
				}
			if (objectToEncode.hasFingerprintUserList ())
				{
				final int val = objectToEncode.getFingerprintUserListSize ();
				final SbtTlv tlv = new SbtTlv (36, UBytes.createUnsafe (uint16Codec.encode (val)));
				tlvList.add (tlv);
				}
			if (objectToEncode.hasAccountUserList ())
				{
				final int val = objectToEncode.getAccountUserListSize ();
				final SbtTlv tlv = new SbtTlv (37, UBytes.createUnsafe (uint16Codec.encode (val)));
				tlvList.add (tlv);
				}
			}
		catch (final RuntimeException e)
			{
			// Runtime failures from getters or uint16Codec reach the caller only as
			// CodecException.
			throw new CodecException ("internal encoding error", e);
			}
		// With no lists present, the result is an empty array rather than null.
		if (tlvList.isEmpty ())
			{
			return new SbtTlv[0];
			}
		return tlvList.toArray (new SbtTlv[tlvList.size ()]);
		}

	public final SbtUserListsInfo decode (final SbtTlv[] encodedObject) throws IllegalArgumentException, CodecException
		{
		if (encodedObject == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		final SbtUserListsInfo.Builder b = new SbtUserListsInfo.Builder ();
		// TLVs may arrive in any order; a repeated tag calls the same setter again.
		for (int i = 0; i < encodedObject.length; i++)
			{
			final SbtTlv tlv = encodedObject[i];
			if (tlv == null)
				{
				// A null entry is rejected with its index instead of causing a
				// NullPointerException on getTag.
				throw new InvalidInputException ("'null' elemement at index: " + i);
				}
			try
				{
				// The value is read once before dispatch, since every known tag decodes it the
				// same way.
				final UBytes tlvValue = tlv.getValue ();
				switch (tlv.getTag ())
					{
					case 32:
						{
						// The decoded number is narrowed to int to match the builder's setter.
						b.setRfidUserListSize (uint16Codec.decode (tlvValue).intValue ());
						break;
						}
					case 33:
						{
						b.setBtUserListSize (uint16Codec.decode (tlvValue).intValue ());
						break;
						}
					case 34:
						{
						b.setPinUserListSize (uint16Codec.decode (tlvValue).intValue ());
						break;
						}
					case 35:
						{
						b.setInvitationUserListSize (uint16Codec.decode (tlvValue).intValue ());
						break;
						}
					case 36:
						{
						b.setFingerprintUserListSize (uint16Codec.decode (tlvValue).intValue ());
						break;
						}
					case 37:
						{
						b.setAccountUserListSize (uint16Codec.decode (tlvValue).intValue ());
						break;
						}
					default:
						{
						// Tags outside 32 to 37 are ignored so that other TLVs can share the
						// array.
						break;
						}
					}
				}
			catch (CodecException | RuntimeException e)
				{
				// Wraps a size-decoding failure with its tag in hex and its zero-based index.
				throw new InvalidInputException ("failed to decode element, tag: " + HexStringUtils.uint8ToHexString (tlv.getTag ()) + ", index: " + i, e);
				}
			}

		// Lists whose tags never appeared have no setter called; an empty input array builds from
		// the untouched builder.
		return b.build ();
		}
	}
