/*
 * Converts a user fingerprint template data block to and from one TLV with tag 26. Its value packs
 * two sub-TLVs: tag 1 holds the user UUID bytes, and tag 10 holds the fingerprint template. That
 * template is itself a TLV array, produced by SbtFpTemplateDataBlockTlvCodec and serialized with
 * SbtTlvArrayCodec. Encoding nests from the inside out: template TLVs become bytes, then both
 * sub-TLVs become the outer value. Decoding unwinds the same layers in reverse and rebuilds the
 * user ID from the UUID alone.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.codec.SbtFpTemplateDataBlockTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

/**
 * SBT user fingerprint template data block TLV codec.
 */
public final class SbtUserFpTemplateDataBlockTlvCodec extends AbstractSimpleDataCodecSupport implements ISbtModelTlvCodec
	{
	/**
	 * Serializes TLV arrays to bytes and back, and serves both the inner template layer and the
	 * outer value layer.
	 */
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec ();
	protected final SbtFpTemplateDataBlockTlvCodec fpTemplateDataBlockTlvCodec = new SbtFpTemplateDataBlockTlvCodec ();

	@Override
	public final Object decode (final Object encodedObject) throws IllegalArgumentException, CodecException
		{
		// A non-SbtTlv argument fails this cast with ClassCastException before any null or tag
		// check runs.
		return decode ((SbtTlv) encodedObject);
		}

	@Override
	public final Object encode (final Object objectToEncode) throws IllegalArgumentException, CodecException
		{
		return encode ((SbtUserFpTemplateDataBlock) objectToEncode);
		}

	public final SbtTlv encode (final SbtUserFpTemplateDataBlock objectToEncode) throws IllegalArgumentException, CodecException
		{
		if (objectToEncode == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		try
			{
			/* Create sub-TLVs and encode them into value. */
			final SbtUserId userId = objectToEncode.getUserId ();
			// Only the UUID is written; the ID's type and any subtype are not encoded, so decode
			// always restores FINGERPRINT. A null user ID or UUID throws NullPointerException
			// here, which the catch below wraps as CodecException.
			final SbtTlv userIdTlv = new SbtTlv (1, userId.getUuid ().getData ());

			final SbtFpTemplateDataBlock fpTemplateDataBlock = objectToEncode.getFpTemplateDataBlock ();
			final SbtTlv[] templateTlv = fpTemplateDataBlockTlvCodec.encode (fpTemplateDataBlock);
			// The template codec yields TLVs rather than bytes, so they are flattened into one
			// byte value to fit inside sub-TLV 10.
			final UBytes templateBytes = UBytes.createUnsafe (tlvArrayCodec.encode (templateTlv));
			final SbtTlv fpTemplateDataBlockTlv = new SbtTlv (10, templateBytes);

			final SbtTlv[] tlvArr;
			{
			// The UUID is written before the template, but decode accepts the two in either order.
			tlvArr = new SbtTlv[] {userIdTlv, fpTemplateDataBlockTlv};
			}
			final UBytes value = UBytes.create (tlvArrayCodec.encode (tlvArr));
			return new SbtTlv (26, value);
			}
		catch (final RuntimeException e)
			{
			// Any runtime failure while encoding, including one from the nested codecs, reaches
			// the caller only as CodecException.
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
		// Only the tag is checked, so a true result does not promise that decode will accept the
		// value.
		return 26 == tlv.getTag ();
		}

	public final SbtUserFpTemplateDataBlock decode (final SbtTlv tlv) throws IllegalArgumentException, CodecException
		{
		if (tlv == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}

		/* Check tag. */
		if (tlv.getTag () != 26)
			{
			// This check sits outside the try, so a wrong tag is reported as is, without the
			// "invalid value" prefix.
			throw new InvalidInputException ("unsupported tag: " + HexStringUtils.uint8ToHexString (tlv.getTag ()));
			}
		try
			{
			return doDecodeTlvValue (tlv.getValue ());
			}
		catch (final CodecException | IllegalStateException e)
			{
			// Failures from parsing the value are rewrapped as InvalidInputException, keeping the
			// cause and prefixing its message.
			throw new InvalidInputException ("invalid value - " + e.getMessage (), e);
			}
		}

	private SbtUserFpTemplateDataBlock doDecodeTlvValue (final UBytes value) throws CodecException
		{
		final SbtTlv[] tlvArr = tlvArrayCodec.decode (value);

		SbtUserUuid userUuid = null;
		SbtFpTemplateDataBlock fpTemplateDataBlock = null;
		// Sub-TLVs may come in any order; if a tag repeats, the later one overwrites the local
		// variable.
		for (int i = 0; i < tlvArr.length; i++)
			{
			final SbtTlv currTlv = tlvArr[i];
			try
				{
				switch (currTlv.getTag ())
					{
					case 1:
						{
						userUuid = new SbtUserUuid (currTlv.getValue ());
						break;
						}
					case 10:
						{
						// Sub-TLV 10's value is a nested TLV array, so it is unpacked before the
						// template codec sees it.
						final SbtTlv[] templateTlv = tlvArrayCodec.decode (currTlv.getValue ());
						fpTemplateDataBlock = fpTemplateDataBlockTlvCodec.decode (templateTlv);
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
				// Reports which element failed; for example, a bad template as the second sub-TLV
				// gives index 1 with tag 10 in hex.
				throw new InvalidInputException ("failed to decode element, tag: " + HexStringUtils.uint8ToHexString (currTlv.getTag ()) + ", index: " + i,
						e);
				}
			}
		// Both mandatory checks run after the loop, so a missing sub-TLV is detected whatever
		// order the others arrived in.
		if (userUuid == null)
			{
			throw new InvalidInputException ("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString (1));
			}
		if (fpTemplateDataBlock == null)
			{
			throw new InvalidInputException ("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString (10));
			}

		// The type is fixed to FINGERPRINT because the encoded form carries no type.
		return new SbtUserFpTemplateDataBlock (new SbtUserId.Builder ().setType (SbtUserType.FINGERPRINT).setUuid (userUuid).build (), fpTemplateDataBlock);
		}
	}
