/*
 * Encodes a parameter's full description as an outer TLV whose tag comes from the current value's
 * type. The sub-TLVs are key (1), group (2), flags (3), value length (4) and current value (5),
 * followed by an optional min and max range (6, 7), an optional step (8), and an optional picker
 * count (9) with its packed picker values (10). Every typed value (current, range bounds, step,
 * pickers) goes through the one codec chosen by that type. Decoding collects the sub-TLVs in any
 * order, then checks the length against the current value. It then builds the range and the picker
 * list, because the pickers are sliced using the declared length. SbtCfgParamInfo.Builder
 * assembles the result.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.AbstractBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamGroup;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamPickerValues;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamValueRange;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.DefaultSbtCfgParamTypedValueCodecProvider;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

import java.util.ArrayList;
import java.util.List;

public final class SbtCfgParamInfoTlvCodec
	extends AbstractSbtCfgTlvCodec<SbtCfgParamInfo>
{
	protected final SbtCfgParamGroupTlvCodec paramGroupTlvCodec = new SbtCfgParamGroupTlvCodec();
	protected final SbtCfgParamFlagsTlvCodec paramFlagsTlvCodec = new SbtCfgParamFlagsTlvCodec();
	protected final SbtCfgParamLengthTlvCodec paramLengthTlvCodec = new SbtCfgParamLengthTlvCodec();
	protected final SbtCfgParamPickersAmountTlvCodec paramPickersAmountTlvCodec = new SbtCfgParamPickersAmountTlvCodec();
	/**
	 * Supplies the typed value codec for the current value's type; that codec is also used for
	 * range, step and picker values.
	 */
	protected final DefaultSbtCfgParamTypedValueCodecProvider paramValueCodecProvider;

	private SbtCfgParamInfoTlvCodec(DefaultSbtCfgParamTypedValueCodecProvider paramValueCodecProvider)
		throws IllegalArgumentException
	{
		this.paramValueCodecProvider = paramValueCodecProvider;
	}

	public SbtCfgParamInfoTlvCodec()
	{
		this(new DefaultSbtCfgParamTypedValueCodecProvider());
	}

	@Override
	protected SbtCfgParamType doGetParamType(SbtCfgParamInfo paramInfo)
	{
		// The outer tag is taken from the current value's type, so range, step and pickers must
		// share that type to be encoded by the same codec.
		return paramInfo.getCurrentValue().getType();
	}

	@Override
	protected SbtTlv[] doEncodeSubElements(SbtCfgParamInfo paramInfo)
		throws CodecException
	{
		// prepare as list
		List<SbtTlv> resultTlvs = new ArrayList<>();

		// encode param key
		SbtCfgParamKey paramKey = paramInfo.getKey();
		SbtTlv paramKeyTlv = (SbtTlv) this.paramKeyTlvCodec.encode(paramKey);
		resultTlvs.add(paramKeyTlv);

		// encode param group
		SbtCfgParamGroup paramGroup = paramInfo.getGroup();
		SbtTlv paramGroupTlv = (SbtTlv) this.paramGroupTlvCodec.encode(paramGroup);
		resultTlvs.add(paramGroupTlv);

		// encode param flags
		SbtCfgParamFlags paramFlags = paramInfo.getFlags();
		SbtTlv paramFlagsTlv = (SbtTlv) this.paramFlagsTlvCodec.encode(paramFlags);
		resultTlvs.add(paramFlagsTlv);

		// encode current value
		SbtCfgParamTypedValue paramCurrentValue = paramInfo.getCurrentValue();
		ISbtCfgParamTypedValueCodec paramValueCodec = this.paramValueCodecProvider.getTypedValueCodec(paramCurrentValue.getType());
		// This codec is reused below for the range bounds, step and pickers, so they are written
		// in the current value's type.
		byte[] paramValueArr = paramValueCodec.encode(paramCurrentValue);
		// wrap param value into TLV
		SbtTlv currentValueTlv = new SbtTlv(
			  5
			, UBytes.createUnsafe(paramValueArr)
		);

		// encode param length
		int paramValueLength = currentValueTlv.getValue().length();
		// convert it to TLV
		SbtTlv paramLengthTlv = (SbtTlv) this.paramLengthTlvCodec.encode(paramValueLength);
		// finally, add current param value
		resultTlvs.add(paramLengthTlv);
		// Length is added before the current value, and both follow key, group and flags.
		resultTlvs.add(currentValueTlv);

		// encode value range (if any)
		if( paramInfo.hasValueRange() )
		{
			// Min and max are always written together, as tags 6 and 7.
			SbtCfgParamValueRange valueRange = paramInfo.getValueRange();

			// encode min value
			byte[] minValueArr = paramValueCodec.encode(valueRange.getMinValue());
			// wrap it into sub-TLV
			SbtTlv minValueTlv = new SbtTlv(6, UBytes.createUnsafe(minValueArr));

			// encode max value
			byte[] maxValueArr = paramValueCodec.encode(valueRange.getMaxValue());
			// wrap it into sub-TLV
			SbtTlv maxValueTlv = new SbtTlv(7, UBytes.createUnsafe(maxValueArr));

			// append all tags to final result
			resultTlvs.add(minValueTlv);
			resultTlvs.add(maxValueTlv);
		}

		// encode step value (if any)
		if( paramInfo.hasStepValue() )
		{
			// The step value is written as tag 8 only when the parameter has one.
			SbtCfgParamTypedValue stepValue = paramInfo.getStepValue();

			// encode step value
			byte[] stepValueArr = paramValueCodec.encode(stepValue);
			// wrap it into sub-TLV
			SbtTlv stepValueTlv = new SbtTlv(8, UBytes.createUnsafe(stepValueArr));

			// append tag to final result
			resultTlvs.add(stepValueTlv);
		}

		// encode picker values (if any)
		if( paramInfo.hasPickerValues() )
		{
			// get param picker values
			SbtCfgParamPickerValues pickerValues = paramInfo.getPickerValues();
			// The count sub-TLV is written even when the array is empty, so the decoder still sees
			// tag 9.
			SbtCfgParamTypedValue[] arr = pickerValues.getValues();

			// encode picker amount
			SbtTlv valuesAmountTlv = (SbtTlv) this.paramPickersAmountTlvCodec.encode(arr.length);
			// append it to final result
			resultTlvs.add(valuesAmountTlv);

			// With zero pickers, tag 10 is still emitted with an empty value.
			UBytes rawArr = UBytes.EMPTY;

			// encode values (may be more than one)
			if( arr.length > 0 )
			{
				// Sizes the buffer on the assumption that each picker encodes to the current
				// value's length; for example, 3 pickers of 2 bytes give 6 bytes.
				int arrBuffLength = arr.length * paramValueLength;
				IByteArrEncoder encoder = new DefaultByteArrEncoder(arrBuffLength);

				for(SbtCfgParamTypedValue pickerElement : arr)
				{
					byte[] pickerElementArr = paramValueCodec.encode(pickerElement);
					encoder.addByteArr(pickerElementArr);
				}

				// The picker bytes are concatenated with no separators; the decoder splits them
				// using the length sub-TLV.
				rawArr = encoder.getUBytesArr();
			}

			// create the TLV
			SbtTlv valuesArrTlv = new SbtTlv(
				  10
				, rawArr
			);

			// append it to final result
			resultTlvs.add(valuesArrTlv);
		}

		return resultTlvs.toArray( new SbtTlv[resultTlvs.size()] );
	}

	@Override
	protected SbtCfgParamInfo doDecodeSubElements(SbtCfgParamType type, SbtTlv[] tlvs)
		throws CodecException
	{
		// The value codec is chosen from the outer tag's type and applied to each typed sub-TLV
		// below.
		ISbtCfgParamTypedValueCodec keyValueCodec = this.paramValueCodecProvider.getTypedValueCodec(type);

		SbtCfgParamInfo.Builder paramInfoBuilder = new SbtCfgParamInfo.Builder();
		// Stays -1 until a length sub-TLV is seen; it is passed to the picker decoder only after
		// the length has been confirmed present.
		int length = -1;

		Number lengthTlvValue = null;
		AbstractBytes paramCurrentValueArr = null;
		SbtCfgParamTypedValue paramRangeMin = null;
		SbtCfgParamTypedValue paramRangeMax = null;
		Number pickerAmountTlvValue = null;
		UBytes pickersArr = null;

		// Each sub-TLV is decoded as it arrives; a repeated tag overwrites the earlier value, and
		// unknown tags are skipped.
		for(int i=0; i<tlvs.length; ++i)
		{
			SbtTlv tlv = tlvs[i];

			try
			{
				switch( tlv.getTag() )
				{
					// param key
					case 1:
						SbtCfgParamKey paramKey = this.paramKeyTlvCodec.decode(tlv);
						paramInfoBuilder.setKey(paramKey);
						break;

					// param group
					case 2:
						SbtCfgParamGroup paramGroup = this.paramGroupTlvCodec.decode(tlv);
						paramInfoBuilder.setGroup(paramGroup);
						break;

					// param flags
					case 3:
						SbtCfgParamFlags paramFlags = this.paramFlagsTlvCodec.decode(tlv);
						paramInfoBuilder.setFlags(paramFlags);
						break;

					// value length
					case 4:
						lengthTlvValue = this.paramLengthTlvCodec.decode(tlv);
						length = lengthTlvValue.intValue();
						break;

					// current value
					case 5:
						// The raw bytes are kept so their length can be compared with the length
						// sub-TLV after the loop.
						paramCurrentValueArr = tlv.getValue();
						SbtCfgParamTypedValue paramValue = keyValueCodec.decode(paramCurrentValueArr);
						paramInfoBuilder.setCurrentValue(paramValue);
						break;

					// range min
					case 6:
						// The bounds are held until after the loop so the range is built once,
						// with both ends.
						paramRangeMin = keyValueCodec.decode( tlv.getValue() );
						break;

					// range max
					case 7:
						paramRangeMax = keyValueCodec.decode( tlv.getValue() );
						break;

					// step value
					case 8:
						SbtCfgParamTypedValue stepValue = keyValueCodec.decode( tlv.getValue() );
						paramInfoBuilder.setStepValue(stepValue);
						break;

					// picker values amount
					case 9:
						pickerAmountTlvValue = this.paramPickersAmountTlvCodec.decode(tlv);
						break;

					// picker values
					case 10:
						// Picker bytes are kept raw because the length and the count may arrive
						// later in the array, and slicing needs both.
						pickersArr = tlv.getValue();
						break;

					default:
						break;
				}
			}
			catch( CodecException | RuntimeException e )
			{
				// The failing tag is shown as an 8-bit hex string together with its position in
				// the array.
				throw new InvalidInputException("failed to decode element, tag: "+ HexStringUtils.uint8ToHexString(tlv.getTag()) +", index: "+ i, e);
			}
		}

		// Length and current value are mandatory, and the picker decoding below depends on length.
		if( lengthTlvValue==null )
			throw new InvalidInputException("incomplete param TLV - missing sub-TLV: "+ HexStringUtils.uint8ToHexString( 4 ));

		if( paramCurrentValueArr==null )
			throw new InvalidInputException("incomplete param TLV - missing sub-TLV: "+ HexStringUtils.uint8ToHexString( 5 ));

		// For example, a length of 4 with a 2-byte current value is rejected here.
		if( lengthTlvValue.intValue() != paramCurrentValueArr.length() )
			throw new InvalidInputException("length mismatch - exp: "+ lengthTlvValue +", got: "+ paramCurrentValueArr.length());

		// The range is built if either bound was present; a rejection by the SbtCfgParamValueRange
		// constructor is reported as invalid input.
		if( (paramRangeMin!=null) || (paramRangeMax!=null) )
		{
			try
			{
				SbtCfgParamValueRange valuesRange = new SbtCfgParamValueRange(paramRangeMin, paramRangeMax);
				paramInfoBuilder.setValueRange(valuesRange);
			}
			catch( IllegalArgumentException e )
			{
				throw new InvalidInputException("invalid value range sub-TLV", e);
			}
		}

		// Having a count without the packed values, or the reverse, reaches _doDecodePickerValues
		// with a null and fails with IllegalArgumentException, which is reported as invalid input.
		if( (pickerAmountTlvValue!=null) || (pickersArr!=null) )
		{
			try
			{
				// length has already been checked against the current value, so each picker is
				// sliced to the current value's size.
				SbtCfgParamPickerValues pickers = _doDecodePickerValues(pickerAmountTlvValue, length, pickersArr, keyValueCodec);
				paramInfoBuilder.setPickerValues(pickers);
			}
			catch( CodecException | RuntimeException e )
			{
				throw new InvalidInputException("invalid picker sub-TLV", e);
			}
		}

		try
		{
			// Anything the builder still requires, such as the key, group or flags, is enforced
			// here, and its IllegalStateException is reported as an incomplete TLV.
			return paramInfoBuilder.build();
		}
		catch( IllegalStateException e )
		{
			throw new InvalidInputException("incomplete param TLV: "+ e.getMessage(), e);
		}
	}

	// picker values are stored back to back, each one as long as the current value
	private static SbtCfgParamPickerValues _doDecodePickerValues(Number pickersAmount, int valueLength, UBytes pickersArr, ISbtCfgParamTypedValueCodec valueCodec)
		throws IllegalArgumentException, CodecException
	{
		if( pickersAmount==null )
			throw new IllegalArgumentException("'null' argument");

		if( pickersArr==null )
			throw new IllegalArgumentException("'null' argument");

		if( valueCodec==null )
			throw new IllegalArgumentException("'null' argument");

		// The count comes from the tag 9 sub-TLV and sets the size of the result array.
		int amount = pickersAmount.intValue();
		SbtCfgParamTypedValue[] values = new SbtCfgParamTypedValue[amount];
		IByteArrDecoder decoder = new DefaultByteArrDecoder(pickersArr);

		// Reads fixed-size slices in sequence; for example, a count of 3 with a length of 2 reads
		// bytes 0-1, 2-3 and 4-5.
		for(int i=0; i<amount; ++i)
		{
			values[i] = valueCodec.decode( decoder.readByteArr(valueLength) );
		}

		// Bytes left over after the expected number of pickers make the buffer invalid; for
		// example, 7 bytes for 3 pickers of 2 bytes leaves 1.
		if( decoder.getRemaining() > 0 )
			throw new InvalidInputException("overful picker value buffer: "+ decoder.getRemaining());

		// The picker list is typed with the codec's supported type, which here is the type taken
		// from the outer tag.
		return new SbtCfgParamPickerValues(valueCodec.getSupportedParamType(), values);
	}
}
