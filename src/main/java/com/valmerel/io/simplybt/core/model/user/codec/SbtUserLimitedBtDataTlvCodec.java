/*
 * Encodes limited Bluetooth user data into a single TLV with tag 17. Its value is a TLV array of
 * sub-TLVs: options (3), extra PIN (5), extra PIN options (7) and description (2), each field
 * converted by its own codec. Encoding always writes options and adds the other three only when
 * present. Decoding reads sub-TLVs in any order, skips unknown tags and hands each value to the
 * matching builder setter. The typed encode and decode are private, so callers go through the
 * Object entry points, which cast their argument.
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
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * SBT user limited BT data TLV codec.
 */
public final class SbtUserLimitedBtDataTlvCodec extends AbstractSimpleDataCodecSupport implements ISbtModelTlvCodec
	{
	/**
	 * Packs the collected sub-TLVs into the outer value and unpacks them on decode.
	 */
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec ();
	/**
	 * Converts the extra PIN to and from the bytes of sub-TLV 5.
	 */
	protected final SbtUserExtraPinBcdCodec extraPinCodec = new SbtUserExtraPinBcdCodec ();
	/**
	 * Converts the extra PIN options to and from the bytes of sub-TLV 7.
	 */
	protected final SbtUserExtraPinOptionsCodec extraPinOptionsCodec = new SbtUserExtraPinOptionsCodec ();
	/**
	 * Converts the user options to and from the bytes of sub-TLV 3.
	 */
	protected final SbtUserOptionsCodec optionsCodec = new SbtUserOptionsCodec ();

	@Override
	public final Object decode (final Object encodedObject) throws IllegalArgumentException, CodecException
		{
		return decode ((SbtTlv) encodedObject);
		}

	@Override
	public final Object encode (final Object objectToEncode) throws IllegalArgumentException, CodecException
		{
		// A non-SbtUserLimitedBtData argument fails this cast with ClassCastException.
		return encode ((SbtUserLimitedBtData) objectToEncode);
		}

	private SbtTlv encode (final SbtUserLimitedBtData objectToEncode) throws IllegalArgumentException, CodecException
		{
		if (objectToEncode == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		try
			{
			/* Create sub-TLVs and encode them into value. */
			final List<SbtTlv> tlvList = new ArrayList<SbtTlv> ();
			// Options are written unconditionally, so every encoded value starts with sub-TLV 3.
			final SbtTlv optionsTlv = new SbtTlv (3, UBytes.createUnsafe (optionsCodec.encode (objectToEncode.getOptions ())));
			tlvList.add (optionsTlv);
			// Each optional field is guarded by its has-check, so absent fields produce no sub-TLV
			// at all.
			if (objectToEncode.hasExtraPin ())
				{
				final SbtTlv extraPinTlv = new SbtTlv (5, UBytes.createUnsafe (extraPinCodec.encode (objectToEncode
						.getExtraPin ())));
				tlvList.add (extraPinTlv);
				}
			if (objectToEncode.hasExtraPinOptions ())
				{
				final SbtTlv extraPinOptionsTlv = new SbtTlv (7, UBytes.createUnsafe (extraPinOptionsCodec
						.encode (objectToEncode.getExtraPinOptions ())));
				tlvList.add (extraPinOptionsTlv);
				}
			if (objectToEncode.hasDescription ())
				{
				// The description's bytes are copied directly, with no separate codec.
				final SbtTlv descriptionTlv = new SbtTlv (2, objectToEncode.getDescription ().getData ());
				tlvList.add (descriptionTlv);
				}
			// The written order is 3, 5, 7, then 2, for example two sub-TLVs (3 and 2) when only
			// options and description are set.
			final SbtTlv[] tlvArr = tlvList.toArray (new SbtTlv[tlvList.size ()]);
			final UBytes value = UBytes.create (tlvArrayCodec.encode (tlvArr));
			return new SbtTlv (17, value);
			}
		catch (final RuntimeException e)
			{
			// Runtime failures from getters or field codecs reach the caller only as
			// CodecException.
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
		// Only the tag is checked; the value may still fail in decode.
		return 17 == tlv.getTag ();
		}

	private SbtUserLimitedBtData decode (final SbtTlv tlv) throws IllegalArgumentException, CodecException
		{
		if (tlv == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}

		/* Check tag. */
		if (tlv.getTag () != 17)
			{
			// Thrown before the try, so a wrong tag is reported without the "invalid value"
			// prefix.
			throw new InvalidInputException ("invalid tag: " + HexStringUtils.uint8ToHexString (tlv.getTag ()));
			}
		final SbtUserLimitedBtData.Builder b = new SbtUserLimitedBtData.Builder ();
		try
			{
			/* Decode sub-TLVs from value. */
			final SbtTlv[] tlvArr = tlvArrayCodec.decode (tlv.getValue ());
			// Each sub-TLV is dispatched by tag; a repeated tag calls the same setter again.
			for (int i = 0; i < tlvArr.length; i++)
				{
				final SbtTlv curr = tlvArr[i];
				try
					{
					switch (curr.getTag ())
						{
						case 3:
							{
							b.setOptions (optionsCodec.decode (curr.getValue ()));
							break;
							}
						case 5:
							{
							b.setExtraPin (extraPinCodec.decode (curr.getValue ()));
							break;
							}
						case 7:
							{
							b.setExtraPinOptions (extraPinOptionsCodec.decode (curr.getValue ()));
							break;
							}
						case 2:
							{
							b.setDescription (new SbtUserDescription (curr.getValue ()));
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
					// Wraps a field failure with its tag in hex and its zero-based index.
					throw new InvalidInputException ("failed to decode element, tag: " + HexStringUtils.uint8ToHexString (curr.getTag ()) + ", index: " + i, e);
					}
				}
			// An IllegalStateException or CodecException raised in this try is rewrapped below as
			// InvalidInputException.
			return b.build ();
			}
		catch (final CodecException | IllegalStateException e)
			{
			throw new InvalidInputException ("invalid value - " + e.getMessage (), e);
			}
		}
	}
