/*
 * Converts a user to and from one TLV whose tag is the user type. Encoding lets the ID codec build
 * the ID TLV, splits its value back into sub-TLVs, appends one sub-TLV for each optional field the
 * user has, and joins them again under the same outer tag. Decoding runs the other way: the ID
 * codec reads type, subtype and UUID, then each sub-TLV is dispatched by tag to the matching field
 * codec or constructor on a user builder. Private helpers handle fixed-size numbers and the nested
 * fingerprint template user data.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateInfo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateType;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.rfid.codec.SbtRfidUidCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTimeProfileCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserBtReaderCapabilities;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptionsExt;
import com.valmerel.io.simplybt.core.model.user.SbtUserPassword;
import com.valmerel.io.simplybt.core.model.user.SbtUserPasswordHash;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.codec.SbtVfuProfileCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SBT user data TLV codec. A user is a user ID TLV (outer tag = user type, sub-TLVs 0 subtype and
 * 1 UUID) carrying further optional sub-TLVs: 2 description, 3 options, 4 extended options, 5
 * extra PIN, 6 password, 7 extra PIN options, 8 password hash, 9 RFID UID, 10 fingerprint
 * template user data, 11 time profile, 12 VFU profile, 13 public key, 14 creation timestamp, 15
 * RC buttons, 16 device address and 17 BT reader capabilities. A bare user ID TLV therefore
 * decodes to a user holding only its ID.
 *
 * @see SbtUserIdTlvCodec
 * @see SbtUserLimitedBtDataTlvCodec
 */
public final class SbtUserDataTlvCodec extends AbstractSimpleDataCodecSupport implements ISbtModelTlvCodec
	{
	/**
	 * Byte order for every multi-byte number this codec writes or reads: extended options, RC
	 * buttons, creation timestamp and the fingerprint template data size.
	 */
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	/**
	 * Joins and splits sub-TLV lists. It is used both for the user value and for the nested
	 * fingerprint template user data.
	 */
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec ();
	protected final SbtUserIdTlvCodec userIdTlvCodec = new SbtUserIdTlvCodec ();
	protected final SbtUserOptionsCodec optionsCodec = new SbtUserOptionsCodec ();
	protected final SbtUserExtraPinBcdCodec extraPinCodec = new SbtUserExtraPinBcdCodec ();
	protected final SbtUserExtraPinOptionsCodec extraPinOptionsCodec = new SbtUserExtraPinOptionsCodec ();
	protected final SbtRfidUidCodec rfidUidCodec = new SbtRfidUidCodec ();
	protected final SbtTimeProfileCodec timeProfileCodec = new SbtTimeProfileCodec ();
	protected final SbtVfuProfileCodec vfuProfileCodec = new SbtVfuProfileCodec ();

	@Override
	public final Object decode (final Object encodedObject) throws IllegalArgumentException, CodecException
		{
		// A non-TLV argument throws ClassCastException from this cast, not CodecException.
		return decode ((SbtTlv) encodedObject);
		}

	@Override
	public final Object encode (final Object objectToEncode) throws IllegalArgumentException, CodecException
		{
		// A non-user argument throws ClassCastException from this cast, before any encoding
		// starts.
		return encode ((SbtUser) objectToEncode);
		}

	public final SbtTlv encode (final SbtUser user) throws IllegalArgumentException, CodecException
		{
		if (user == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		// The ID part, outer tag included, comes from the ID codec; the other values are added
		// to its sub-TLVs in tag order.
		final SbtTlv idTlv = userIdTlvCodec.encode (user.getId ());
		try
			{
			// Starts from the ID's own sub-TLVs (0 subtype, 1 UUID) so that they lead the output.
			// The list is copied into an ArrayList because Arrays.asList returns a fixed-size list
			// that would reject add().
			final List<SbtTlv> tlvList = new ArrayList<SbtTlv> (Arrays.asList (tlvArrayCodec.decode (idTlv.getValue ())));
			// Each optional field is appended only when present, in rising tag order from 2 to 17.
			// A user with no optional fields encodes to just its ID sub-TLVs under the outer tag.
			if (user.hasDescription ())
				{
				// Description, password (6), password hash (8), public key (13) and device address
				// (16) are written as their raw bytes with no further encoding.
				tlvList.add (new SbtTlv (2, user.getDescription ().getData ()));
				}
			if (user.hasOptions ())
				{
				tlvList.add (new SbtTlv (3, UBytes.createUnsafe (optionsCodec.encode (user.getOptions ()))));
				}
			if (user.hasOptionsExt ())
				{
				// Written as two bytes in BYTE_ORDER through doEncodeUInt16. Decoding expects
				// exactly these two bytes back.
				tlvList.add (new SbtTlv (4, doEncodeUInt16 (user.getOptionsExt ().getValue ())));
				}
			if (user.hasExtraPin ())
				{
				tlvList.add (new SbtTlv (5, UBytes.createUnsafe (extraPinCodec.encode (user.getExtraPin ()))));
				}
			if (user.hasPassword ())
				{
				tlvList.add (new SbtTlv (6, user.getPassword ().getData ()));
				}
			if (user.hasExtraPinOptions ())
				{
				tlvList.add (new SbtTlv (7, UBytes.createUnsafe (extraPinOptionsCodec.encode (user.getExtraPinOptions ()))));
				}
			if (user.hasPasswordHash ())
				{
				tlvList.add (new SbtTlv (8, user.getPasswordHash ().getData ()));
				}
			if (user.hasRfidUid ())
				{
				tlvList.add (new SbtTlv (9, UBytes.createUnsafe ((byte[]) rfidUidCodec.encode (user.getRfidUid ()))));
				}
			if (user.hasFpTemplateUserData ())
				{
				tlvList.add (new SbtTlv (10, doEncodeFpTemplateUserData (user.getFpTemplateUserData ())));
				}
			if (user.hasTimeProfile ())
				{
				tlvList.add (new SbtTlv (11, UBytes.createUnsafe (timeProfileCodec.encode (user.getTimeProfile ()))));
				}
			if (user.hasVfuProfile ())
				{
				tlvList.add (new SbtTlv (12, UBytes.createUnsafe (vfuProfileCodec.encode (user.getVfuProfile ()))));
				}
			if (user.hasPublicKey ())
				{
				tlvList.add (new SbtTlv (13, user.getPublicKey ().getRawKeyData ()));
				}
			if (user.hasCreationTs ())
				{
				final DefaultByteArrEncoder enc = createByteArrEncoder ();
				// Written as four bytes in BYTE_ORDER. Decoding under tag 14 requires exactly four
				// bytes.
				enc.addUInt32 (user.getCreationTs ().getValue (), BYTE_ORDER);
				tlvList.add (new SbtTlv (14, enc.getUBytesArr ()));
				}
			if (user.hasRcButtons ())
				{
				tlvList.add (new SbtTlv (15, doEncodeUInt16 (user.getRcButtons ().getValue ())));
				}
			if (user.hasDeviceAddress ())
				{
				tlvList.add (new SbtTlv (16, user.getDeviceAddress ().getData ()));
				}
			if (user.hasBtReaderCapabilities ())
				{
				final DefaultByteArrEncoder enc = createByteArrEncoder ();
				// One byte, the capability mask. Decoding under tag 17 requires exactly one byte.
				enc.addUInt8 (user.getBtReaderCapabilities ().getValue ());
				tlvList.add (new SbtTlv (17, enc.getUBytesArr ()));
				}
			final SbtTlv[] tlvArr = tlvList.toArray (new SbtTlv[tlvList.size ()]);
			// The outer tag is reused from the ID TLV, so the user type decides the tag of the
			// whole user.
			return new SbtTlv (idTlv.getTag (), UBytes.create (tlvArrayCodec.encode (tlvArr)));
			}
		catch (final RuntimeException e)
			{
			// Any runtime failure inside the try, from a field codec or a TLV constructor, is
			// reported as CodecException with its cause attached. Encoding of the ID, done before
			// the try, is not wrapped.
			throw new CodecException ("internal encoding error", e);
			}
		}

	/**
	 * Any TLV the ID codec takes is accepted here, whatever extra sub-TLVs it holds. A malformed
	 * extra sub-TLV shows up only when decode runs.
	 */
	@Override
	public final boolean canDecode (final SbtTlv tlv) throws IllegalArgumentException
		{
		// The outer tag is the user type, just as for a bare user ID.
		return userIdTlvCodec.canDecode (tlv);
		}

	public final SbtUser decode (final SbtTlv tlv) throws IllegalArgumentException, CodecException
		{
		// Type, subtype and UUID are read by the ID codec, which skips the other sub-TLVs.
		final SbtUserId id = userIdTlvCodec.decode (tlv);
		// Every decoded user has at least its ID set. Fields whose tags are absent stay unset on
		// the builder.
		final SbtUser.Builder b = new SbtUser.Builder ().setId (id);
		final SbtTlv[] tlvArr;
		try
			{
			// The value is split a second time, after the ID codec has already read it. A split
			// failure here is rethrown as InvalidInputException that carries the original message.
			tlvArr = tlvArrayCodec.decode (tlv.getValue ());
			}
		catch (final CodecException e)
			{
			throw new InvalidInputException ("invalid value - " + e.getMessage (), e);
			}
		// A repeated tag overwrites the earlier value, and unknown tags are skipped.
		for (int i = 0; i < tlvArr.length; i++)
			{
			final SbtTlv currTlv = tlvArr[i];
			final UBytes value = currTlv.getValue ();
			try
				{
				// For example, a tag 14 sub-TLV with four bytes sets the creation timestamp. With
				// three bytes, doDecodeSingle throws and the whole decode fails, naming the tag
				// and its index.
				switch (currTlv.getTag ())
					{
					case 2:
						b.setDescription (new SbtUserDescription (value));
						break;
					case 3:
						b.setOptions (optionsCodec.decode (value));
						break;
					case 4:
						// Must be exactly two bytes, read as UINT16 in BYTE_ORDER. A value of any
						// other length fails the decode.
						b.setOptionsExt (new SbtUserOptionsExt (doDecodeSingle (value, 2).readUInt16 (BYTE_ORDER)));
						break;
					case 5:
						b.setExtraPin (extraPinCodec.decode (value));
						break;
					case 6:
						b.setPassword (new SbtUserPassword (value));
						break;
					case 7:
						b.setExtraPinOptions (extraPinOptionsCodec.decode (value));
						break;
					case 8:
						b.setPasswordHash (new SbtUserPasswordHash (value));
						break;
					case 9:
						// The cast is needed because this codec's decode result is used as an
						// Object.
						b.setRfidUid ((SbtRfidUid) rfidUidCodec.decode (value));
						break;
					case 10:
						b.setFpTemplateUserData (doDecodeFpTemplateUserData (value));
						break;
					case 11:
						b.setTimeProfile (timeProfileCodec.decode (value));
						break;
					case 12:
						b.setVfuProfile (vfuProfileCodec.decode (value));
						break;
					case 13:
						b.setPublicKey (new SbtPublicKey (value));
						break;
					case 14:
						b.setCreationTs (new SbtTimestamp (doDecodeSingle (value, 4).readUInt32 (BYTE_ORDER)));
						break;
					case 15:
						b.setRcButtons (new SbtUserRcButtons (doDecodeSingle (value, 2).readUInt16 (BYTE_ORDER)));
						break;
					case 16:
						b.setDeviceAddress (new SbtDeviceMacAddress (value));
						break;
					case 17:
						// Must be exactly one byte. The capabilities constructor then accepts any
						// value from 0 to 255.
						b.setBtReaderCapabilities (new SbtUserBtReaderCapabilities (doDecodeSingle (value, 1).readUInt8 ()));
						break;
					default:
						{
						/* Sub-TLVs 0 and 1 belong to the ID; others are unknown. */
						break;
						}
					}
				}
			catch (CodecException | RuntimeException e)
				{
				// Codec errors and runtime errors from any field are both turned into
				// InvalidInputException naming the failing tag and index i. Decoding stops at the
				// first failure, so later sub-TLVs are not examined.
				throw new InvalidInputException ("failed to decode element, tag: " + HexStringUtils.uint8ToHexString (currTlv.getTag ()) + ", index: " + i,
						e);
				}
			}
		return b.build ();
		}

	/**
	 * Encodes a 16-bit value in BYTE_ORDER into a new byte array. Extended options (tag 4) and RC
	 * buttons (tag 15) share it.
	 */
	private UBytes doEncodeUInt16 (final int value)
		{
		final DefaultByteArrEncoder enc = createByteArrEncoder ();
		enc.addUInt16 (value, BYTE_ORDER);
		return enc.getUBytesArr ();
		}

	/**
	 * Returns a decoder over a value that must be exactly {@code size} bytes long.
	 */
	private DefaultByteArrDecoder doDecodeSingle (final UBytes value, final int size) throws InvalidInputException
		{
		// Requires the exact length, so values that are too short and too long are both rejected.
		// For example, a three-byte value where a UINT16 is expected fails.
		if (value.length () != size)
			{
			throw new InvalidInputException ("invalid value - length mismatch: " + value.length ());
			}
		return createByteArrDecoder (value);
		}

	/**
	 * Fingerprint template user data: sub-TLV 1 holds the template type (one byte), then one
	 * sub-TLV 2 per template with its ID (one byte), quality (one byte) and data size (UINT16).
	 */
	private UBytes doEncodeFpTemplateUserData (final SbtFpTemplateUserData data) throws CodecException
		{
		// The template type sub-TLV goes first, followed by the info entries in array order.
		final List<SbtTlv> tlvList = new ArrayList<SbtTlv> ();
		final DefaultByteArrEncoder typeEnc = createByteArrEncoder ();
		typeEnc.addUInt8 (data.getTemplateType ().getValue ());
		tlvList.add (new SbtTlv (1, typeEnc.getUBytesArr ()));
		// Two templates, for example, give sub-TLVs 1, 2, 2. Each tag 2 value is four bytes: the
		// ID, the quality, and the data size as UINT16.
		for (final SbtFpTemplateInfo info : data.getInfoArr ())
			{
			final DefaultByteArrEncoder enc = createByteArrEncoder ();
			enc.addUInt8 (info.getId ().getValue ());
			enc.addUInt8 (info.getQuality ().getValue ());
			enc.addUInt16 (info.getDataSize (), BYTE_ORDER);
			tlvList.add (new SbtTlv (2, enc.getUBytesArr ()));
			}
		return UBytes.create (tlvArrayCodec.encode (tlvList.toArray (new SbtTlv[tlvList.size ()])));
		}

	private SbtFpTemplateUserData doDecodeFpTemplateUserData (final UBytes value) throws CodecException
		{
		final SbtFpTemplateUserData.Builder b = new SbtFpTemplateUserData.Builder ();
		// Sub-TLVs may come in any order. Each tag 1 passes its type to the builder, each tag 2
		// adds one more info, and other tags are skipped.
		for (final SbtTlv tlv : tlvArrayCodec.decode (value))
			{
			switch (tlv.getTag ())
				{
				case 1:
					b.setTemplateType (doDecodeFpTemplateType (doDecodeSingle (tlv.getValue (), 1).readUInt8 ()));
					break;
				case 2:
					{
					// Must be exactly four bytes, read in order: ID byte, quality byte, then the
					// two-byte size.
					final DefaultByteArrDecoder dec = doDecodeSingle (tlv.getValue (), 4);
					final SbtFpTemplateId id = doDecodeFpTemplateId (dec.readUInt8 ());
					final SbtFpTemplateQuality quality = new SbtFpTemplateQuality (dec.readUInt8 ());
					b.addInfo (new SbtFpTemplateInfo (id, quality, dec.readUInt16 (BYTE_ORDER)));
					break;
					}
				default:
					break;
				}
			}
		try
			{
			return b.build ();
			}
		catch (final IllegalStateException e)
			{
			// The builder's IllegalStateException is reported as a missing mandatory sub-TLV 1,
			// with the builder's exception kept as the cause.
			throw new InvalidInputException ("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString (1), e);
			}
		}

	private static SbtFpTemplateType doDecodeFpTemplateType (final int code) throws InvalidInputException
		{
		// Only these five template types are recognised. A code matching none of them ends
		// decoding with InvalidInputException.
		final SbtFpTemplateType[] types = {SbtFpTemplateType.ANSI_378, SbtFpTemplateType.ISO_19794_2_500B,
				SbtFpTemplateType.ISO_19794_2_600B, SbtFpTemplateType.ISO_19794_2_VAR, SbtFpTemplateType.UNION};
		for (final SbtFpTemplateType type : types)
			{
			if (type.getValue () == code)
				{
				return type;
				}
			}
		throw new InvalidInputException ("unknown template type: " + HexStringUtils.uint8ToHexString (code));
		}

	private static SbtFpTemplateId doDecodeFpTemplateId (final int code) throws InvalidInputException
		{
		// Only the two template IDs are recognised. Any other code is rejected with
		// InvalidInputException.
		if (code == SbtFpTemplateId.TEMPLATE_1.getValue ())
			{
			return SbtFpTemplateId.TEMPLATE_1;
			}
		if (code == SbtFpTemplateId.TEMPLATE_2.getValue ())
			{
			return SbtFpTemplateId.TEMPLATE_2;
			}
		throw new InvalidInputException ("unknown template ID: " + HexStringUtils.uint8ToHexString (code));
		}
	}
