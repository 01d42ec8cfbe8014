/*
 * Encodes a configuration entry, a parameter key paired with a typed value, as an outer TLV whose
 * tag comes from the value's type. On encode it writes three sub-TLVs in order: key (tag 1), value
 * length (tag 4) and raw value bytes (tag 5). On decode it accepts the sub-TLVs in any order and
 * skips unknown tags; a repeated tag overwrites the earlier one. It then requires all three and
 * checks that the declared length equals the value byte count. The typed value codec for a
 * parameter type comes from paramValueCodecProvider, on both the encode path and the decode path.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.AbstractBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.DefaultSbtCfgParamTypedValueCodecProvider;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

public final class SbtCfgParamEntryTlvCodec
	extends AbstractSbtCfgTlvCodec<SbtCfgParamEntry>
{
	protected final SbtCfgParamLengthTlvCodec paramLengthTlvCodec = new SbtCfgParamLengthTlvCodec();
	/**
	 * Supplies the codec that turns a typed value into bytes and back, chosen by parameter type.
	 */
	protected final DefaultSbtCfgParamTypedValueCodecProvider paramValueCodecProvider;

	private SbtCfgParamEntryTlvCodec(DefaultSbtCfgParamTypedValueCodecProvider paramValueCodecProvider)
		throws IllegalArgumentException
	{
		this.paramValueCodecProvider = paramValueCodecProvider;
	}

	public SbtCfgParamEntryTlvCodec()
	{
		this(new DefaultSbtCfgParamTypedValueCodecProvider());
	}

	@Override
	protected SbtCfgParamType doGetParamType(SbtCfgParamEntry entry)
	{
		return entry.getValue().getType();
	}

	@Override
	protected SbtTlv[] doEncodeSubElements(SbtCfgParamEntry entry)
		throws CodecException
	{
		SbtTlv paramKeyTlv = (SbtTlv) this.paramKeyTlvCodec.encode( entry.getKey() );

		// encode param typed value
		SbtCfgParamTypedValue paramValue = entry.getValue();
		ISbtCfgParamTypedValueCodec paramValueCodec = this.paramValueCodecProvider.getTypedValueCodec(paramValue.getType());
		// The value is encoded once, and the length sub-TLV is built from this same array, so on
		// encode the length always matches the value bytes.
		byte[] paramValueArr = paramValueCodec.encode(paramValue);
		// wrap param value into TLV
		SbtTlv paramValueTlv = new SbtTlv(
			  5
			, UBytes.createUnsafe(paramValueArr)
		);

		// generate param length sub-TLV
		SbtTlv paramLengthTlv = (SbtTlv) this.paramLengthTlvCodec.encode( paramValueArr.length );

		// Sub-TLVs are emitted as key, length, value; the decoder does not depend on this order.
		return new SbtTlv[] {
			  paramKeyTlv
			, paramLengthTlv
			, paramValueTlv
		};
	}

	@Override
	protected SbtCfgParamEntry doDecodeSubElements(SbtCfgParamType type, SbtTlv[] tlvs)
		throws CodecException
	{
		// The value codec is picked from the type carried by the outer tag, so every tag 5 value
		// is decoded as that type.
		ISbtCfgParamTypedValueCodec keyValueCodec = this.paramValueCodecProvider.getTypedValueCodec(type);

		SbtCfgParamKey paramKey = null;
		SbtCfgParamTypedValue paramValue = null;
		AbstractBytes paramValueArr = null;
		Number lengthTlvValue = null;

		for(int i=0; i<tlvs.length; ++i)
		{
			SbtTlv tlv = tlvs[i];

			try
			{
				// Tags not listed fall through to default and are skipped; when a tag appears
				// twice, the later sub-TLV wins.
				switch( tlv.getTag() )
				{
					// param key
					case 1:
						paramKey = this.paramKeyTlvCodec.decode(tlv);
						break;

					// value length
					case 4:
						lengthTlvValue = this.paramLengthTlvCodec.decode(tlv);
						break;

					// value
					case 5:
						paramValueArr = tlv.getValue();
						paramValue = keyValueCodec.decode(paramValueArr);
						break;

					default:
						break;
				}
			}
			catch( CodecException | RuntimeException e )
			{
				// The failing tag is shown as an 8-bit hex string together with its position in
				// the array, to locate the bad sub-TLV.
				throw new InvalidInputException("failed to decode element, tag: "+ HexStringUtils.uint8ToHexString(tlv.getTag()) +", index: "+ i, e);
			}
		}

		// Presence of key, length and value is checked only after the loop, because the sub-TLVs
		// may arrive in any order.
		if( paramKey==null )
			throw new InvalidInputException("mandatory sub-TLV missing: "+ HexStringUtils.uint8ToHexString( 1 ));

		if( lengthTlvValue==null )
			throw new InvalidInputException("mandatory sub-TLV missing: "+ HexStringUtils.uint8ToHexString( 4 ));

		if( paramValueArr==null )
			throw new InvalidInputException("mandatory sub-TLV missing: "+ HexStringUtils.uint8ToHexString( 5 ));

		// For example, a length sub-TLV of 4 with a 2-byte value sub-TLV is rejected as a length
		// mismatch.
		if( lengthTlvValue.intValue() != paramValueArr.length() )
			throw new InvalidInputException("length mismatch - exp: "+ lengthTlvValue +", got: "+ paramValueArr.length());

		return new SbtCfgParamEntry(paramKey, paramValue);
	}
}
