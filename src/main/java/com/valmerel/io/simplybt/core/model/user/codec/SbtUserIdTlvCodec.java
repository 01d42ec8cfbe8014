/*
 * Maps a user ID to and from a TLV whose outer tag carries the user type, from 0 to 5. Its value
 * is a TLV array holding the UUID as sub-TLV 1 and, when present, the subtype as sub-TLV 0.
 * Encoding turns the type's numeric value into the tag, while decoding turns the tag back into a
 * SbtUserType constant through doDecodeUserIdTlvTag. canDecode also uses that method, so both
 * accept the same tags. Sub-TLV tags are numbered on their own, so inner tag 0 means subtype even
 * though outer tag 0 decodes to RFID.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

/**
 * SBT user ID TLV codec.
 */
public final class SbtUserIdTlvCodec extends AbstractSimpleDataCodecSupport implements ISbtModelTlvCodec
	{
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec ();
	/**
	 * Converts the optional user subtype to and from the bytes of sub-TLV 0.
	 */
	protected final SbtUserSubTypeCodec subTypeCodec = new SbtUserSubTypeCodec ();

	@Override
	public final Object decode (final Object encodedObject) throws IllegalArgumentException, CodecException
		{
		return decode ((SbtTlv) encodedObject);
		}

	@Override
	public final Object encode (final Object objectToEncode) throws IllegalArgumentException, CodecException
		{
		return encode ((SbtUserId) objectToEncode);
		}

	public final SbtTlv encode (final SbtUserId objectToEncode) throws IllegalArgumentException, CodecException
		{
		if (objectToEncode == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		try
			{
			/* Prepare tag from the user type value. */
			final SbtUserType type = objectToEncode.getType ();
			final int tag;
			// The tag equals the type value for 0 through 5; any other value is rejected, so a
			// type with value 6 raises "unsupported user ID type".
			switch (type.getValue ())
				{
				case 0:
					{
					tag = 0;
					break;
					}
				case 1:
					{
					tag = 1;
					break;
					}
				case 2:
					{
					tag = 2;
					break;
					}
				case 3:
					{
					tag = 3;
					break;
					}
				case 4:
					{
					tag = 4;
					break;
					}
				case 5:
					{
					tag = 5;
					break;
					}
				default:
					{
					throw new InvalidInputException ("unsupported user ID type: " + type);
					}
				}

			/* Create sub-TLVs and encode them into value. */
			final SbtTlv userUuidTlv = new SbtTlv (1, objectToEncode.getUuid ().getData ());
			final SbtTlv[] tlvArr;
			if (objectToEncode.hasSubType ())
				{
				final SbtUserSubType subType = objectToEncode.getSubType ();
				final UBytes value = UBytes.createUnsafe (subTypeCodec.encode (subType));
				final SbtTlv subTypeTlv = new SbtTlv (0, value);
				// When a subtype is present it precedes the UUID; decode does not depend on this
				// order.
				tlvArr = new SbtTlv[] {subTypeTlv, userUuidTlv};
				}
			else
				{
				tlvArr = new SbtTlv[] {userUuidTlv};
				}
			final UBytes value = UBytes.create (tlvArrayCodec.encode (tlvArr));
			// The outer tag, not a sub-TLV, tells decode which SbtUserType to build.
			return new SbtTlv (tag, value);
			}
		catch (final RuntimeException e)
			{
			throw new CodecException ("internal encoding error", e);
			}
		}

	public final SbtUserId decode (final SbtTlv tlv) throws IllegalArgumentException, CodecException
		{
		if (tlv == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}

		/* Prepare type from tag. */
		final SbtUserType type = doDecodeUserIdTlvTag (tlv.getTag ());
		final SbtUserId.Builder b = new SbtUserId.Builder ();
		b.setType (type);
		try
			{
			/* Decode sub-TLVs from value. */
			final SbtTlv[] tlvArr = tlvArrayCodec.decode (tlv.getValue ());
			// Sub-TLVs are read in any order; unknown tags are skipped and a repeated tag calls
			// the setter again.
			for (int i = 0; i < tlvArr.length; i++)
				{
				final SbtTlv currTlv = tlvArr[i];
				try
					{
					switch (currTlv.getTag ())
						{
						case 1:
							{
							b.setUuid (new SbtUserUuid (currTlv.getValue ()));
							break;
							}
						case 0:
							{
							// The subtype bytes go through subTypeCodec, mirroring how encode
							// produced them.
							b.setSubType (subTypeCodec.decode (currTlv.getValue ()));
							break;
							}
						default:
							{
							/* Ignore unknown sub-TLVs. */
							break;
							}
						}
					}
				catch (CodecException | RuntimeException e)
					{
					// Wraps one element's failure with its tag in hex and its zero-based index, so
					// the caller can locate the bad sub-TLV.
					throw new InvalidInputException ("failed to decode element, tag: " + HexStringUtils.uint8ToHexString (currTlv.getTag ()) + ", index: " + i,
							e);
					}
				}
			// Builds from whatever was set; an IllegalStateException or CodecException raised in
			// this try is rewrapped below with an "invalid value" prefix.
			return b.build ();
			}
		catch (final CodecException | IllegalStateException e)
			{
			throw new InvalidInputException ("invalid value - " + e.getMessage (), e);
			}
		}

	@Override
	public final boolean canDecode (final SbtTlv tlv) throws IllegalArgumentException
		{
		if (tlv == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		try
			{
			// Reuses the decode mapping, so tags 0 to 5 return true and, for example, tag 6
			// returns false without building anything.
			doDecodeUserIdTlvTag (tlv.getTag ());
			return true;
			}
		catch (final InvalidInputException e)
			{
			return false;
			}
		}

	/**
	 * Inverse of the encode switch; for example, tag 3 yields INVITATION and tag 4 yields
	 * FINGERPRINT.
	 */
	private static SbtUserType doDecodeUserIdTlvTag (final int code) throws InvalidInputException
		{
		final SbtUserType type;
		switch (code)
			{
			case 0:
				{
				type = SbtUserType.RFID;
				break;
				}
			case 1:
				{
				type = SbtUserType.BLUETOOTH;
				break;
				}
			case 2:
				{
				type = SbtUserType.PIN;
				break;
				}
			case 3:
				{
				type = SbtUserType.INVITATION;
				break;
				}
			case 4:
				{
				type = SbtUserType.FINGERPRINT;
				break;
				}
			case 5:
				{
				type = SbtUserType.ACCOUNT;
				break;
				}
			default:
				{
				throw new InvalidInputException ("unsupported tag: " + HexStringUtils.uint8ToHexString (code));
				}
			}
		return type;
		}
	}
