/*
 * Converts between a list of parameter infos and the byte layout of a raw read response, in both
 * directions. Each entry starts with a 2-byte key, then 1-byte group, 1-byte flags and 1-byte type
 * code. A 1-byte value size and the value bytes follow. Range types add min and max of that same
 * size, and step types add a step after them. Picker types add a count byte and then that many
 * values. Per-type value bytes come from codecs obtained from the provider. Encoding writes the
 * entries in array order, and decoding reads back exactly the number of entries the raw response
 * reports as sent.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamGroup;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamPickerValues;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamValueRange;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.DefaultSbtCfgParamTypedValueCodecProvider;

/**
 * Sbt CFG read response data codec.
 *
 */
public final class SbtCfgParamsReadResponseCodec
		extends AbstractSimpleDataCodecSupport
		implements
		ISimpleCodec,
		ISbtCfgParamsReadResponseDecoder {
	
	/**
	 * Byte order of the 2-byte parameter key; it must be the same for encode and decode so that
	 * keys round-trip.
	 */
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;
	
	/**
	 * Supplies the codec that turns a typed value to and from bytes; both directions look it up by
	 * the value's type.
	 */
	protected final DefaultSbtCfgParamTypedValueCodecProvider valueCodecProvider;
	
	public SbtCfgParamsReadResponseCodec() {
		this(
				new DefaultSbtCfgParamTypedValueCodecProvider());
	}
	
	private SbtCfgParamsReadResponseCodec(
			DefaultSbtCfgParamTypedValueCodecProvider valueCodecProvider)
					throws IllegalArgumentException {
		this.valueCodecProvider = valueCodecProvider;
	}
	
	/**
	 * A null response is rejected before the try, so it is not wrapped; any later runtime failure
	 * becomes a CodecException.
	 */
	private SbtCfgParamsRawReadResponse encode(
			final SbtCfgParamsReadResponse response)
					throws IllegalArgumentException, CodecException {
		if (null == response) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			return doEncode(
					response);
		} catch (RuntimeException e) {
			throw new CodecException(
					"internal encoding error",
					e);
		}
	}
	
	private SbtCfgParamsRawReadResponse doEncode(
			final SbtCfgParamsReadResponse response)
					throws CodecException {
		// A null info array throws at .length, and the caller wraps that failure.
		SbtCfgParamInfo[] entries = response.getParamInfos();
		// The sent count is simply the number of infos, so the raw response always reports every
		// entry it carries.
		int sent = entries.length;
		int remaining = response.getRemaining();
		
		final IByteArrEncoder encoder = createByteArrEncoder();
		
		int idx = 0;
		final UBytes data;
		// idx is only advanced after an entry is fully written, so an error message always names
		// the entry that failed.
		while (idx < entries.length) {
			try {
				SbtCfgParamInfo info = entries[idx];
				
				encoder.addUInt16(
						info.getKey().getValue(),
						BYTE_ORDER);
				encoder.addUInt8(
						info.getGroup().getValue());
				encoder.addUInt8(
						info.getFlags().getValue());
				
				// The type code is written before the value because the decoder reads it to choose
				// which layout follows.
				SbtCfgParamType valueType = info.getCurrentValue().getType();
				encoder.addUInt8(
						valueType.getValue());
				
				switch (valueType.getValue()) {
					// Single value
					case 0:
					case 4:
					case 5:
					case 6:
					case 13:
					case 14:
					case 15:
					case 16: {
						SbtCfgParamTypedValue value = info.getCurrentValue();
						ISbtCfgParamTypedValueCodec codec = valueCodecProvider
								.getTypedValueCodec(
										value.getType());
						byte[] rawValue = codec.encode(
								value);
						// The size is written as one unsigned byte, which is all the decoder reads
						// back.
						encoder.addUInt8(
								rawValue.length);
						encoder.addByteArr(
								rawValue);
					}
					break;
					// Value with range
					case 1:
					case 2:
					case 3: {
						SbtCfgParamTypedValue value = info.getCurrentValue();
						
						SbtCfgParamValueRange range = info.getValueRange();
						// A range type without a range is refused, because the decoder expects min
						// and max bytes after the value.
						if (null == range) {
							throw new InvalidInputException(
									"range missing");
						}
						ISbtCfgParamTypedValueCodec codec = valueCodecProvider
								.getTypedValueCodec(
										value.getType());
						try {
							byte[] rawValue = codec.encode(
									value);
							byte[] rawMin = codec.encode(
									range.getMinValue());
							byte[] rawMax = codec.encode(
									range.getMaxValue());
							
							// Only the value's length is written, and the decoder reads min and
							// max using that same size. The codec must therefore produce
							// equal-length output for all three. For example, type 2 with 2-byte
							// values gives 5 header bytes, 1 size byte and 6 value bytes, 12 in
							// all.
							encoder.addUInt8(
									rawValue.length);
							encoder.addByteArr(
									rawValue);
							encoder.addByteArr(
									rawMin);
							encoder.addByteArr(
									rawMax);
						} catch (CodecException e) {
							// Codec failures in a value are re-raised as invalid input; the outer
							// catch then adds the entry index.
							throw new InvalidInputException(
									"failed to encode value",
									e);
						}
					}
					break;
					// Value with range and step
					case 7:
					case 8:
					case 9: {
						SbtCfgParamTypedValue value = info.getCurrentValue();
						
						SbtCfgParamValueRange range = info.getValueRange();
						if (null == range) {
							throw new InvalidInputException(
									"range missing");
						}
						
						// The step is required for these types and is written last, after min and
						// max, in the same size as the value.
						SbtCfgParamTypedValue step = info.getStepValue();
						if (null == step) {
							throw new InvalidInputException(
									"step missing");
						}
						ISbtCfgParamTypedValueCodec codec = valueCodecProvider
								.getTypedValueCodec(
										value.getType());
						try {
							byte[] rawValue = codec.encode(
									value);
							byte[] rawMin = codec.encode(
									range.getMinValue());
							byte[] rawMax = codec.encode(
									range.getMaxValue());
							byte[] rawStep = codec.encode(
									step);
							
							encoder.addUInt8(
									rawValue.length);
							encoder.addByteArr(
									rawValue);
							encoder.addByteArr(
									rawMin);
							encoder.addByteArr(
									rawMax);
							encoder.addByteArr(
									rawStep);
						} catch (CodecException e) {
							throw new InvalidInputException(
									"failed to encode value",
									e);
						}
					}
					break;
					// Value with picker values
					case 10:
					case 11:
					case 12: {
						SbtCfgParamTypedValue value = info.getCurrentValue();
						
						// A picker type needs its list of choices. The count is written as one
						// byte, and each choice takes the value's size.
						SbtCfgParamPickerValues pv = info.getPickerValues();
						if (null == pv) {
							throw new InvalidInputException(
									"pv missing");
						}
						SbtCfgParamTypedValue[] values = pv.getValues();
						
						ISbtCfgParamTypedValueCodec codec = valueCodecProvider
								.getTypedValueCodec(
										value.getType());
						try {
							byte[] rawValue = codec.encode(
									value);
							encoder.addUInt8(
									rawValue.length);
							encoder.addByteArr(
									rawValue);
							// Example: type 10 with 1-byte values and 3 choices gives 5 + 1 + 1 +
							// 1 + 3 = 11 bytes for the entry.
							encoder.addUInt8(
									values.length);
							
							for (int i = 0; i < values.length; ++i) {
								byte[] rawEntryValue = codec.encode(
										values[i]);
								
								encoder.addByteArr(
										rawEntryValue);
							}
						} catch (CodecException e) {
							throw new InvalidInputException(
									"failed to encode value",
									e);
						}
					}
					break;
					default:
						// Type codes outside the handled groups stop encoding of the whole
						// response.
						throw new InvalidInputException(
								"unsupported entry value type: "
										+ valueType);
				}
				// Next entry index..
				idx++;
			} catch (RuntimeException | CodecException e) {
				// Any failure, runtime or codec, is reported as invalid input and prefixed with
				// the index of the entry that failed.
				throw new InvalidInputException(
						"failed to encode entry at index: "
								+ idx + " - " + e.getMessage(),
						e);
			}
		}
		// Return result..
		data = encoder.getUBytesArr();
		// The encoded bytes hold entries only; sent and remaining travel beside them in the raw
		// response.
		return new SbtCfgParamsRawReadResponse(
				sent, remaining,
				data);
	}
	
	@Override
	public final Object encode(Object data)
			throws IllegalArgumentException, CodecException {
		// A wrong argument type fails in this cast with an unwrapped ClassCastException.
		return encode((SbtCfgParamsReadResponse) data);
	}
	
	/**
	 * Same null handling as encode: IllegalArgumentException for null, CodecException for
	 * unexpected runtime errors.
	 */
	public final SbtCfgParamsReadResponse decode(
			SbtCfgParamsRawReadResponse rawResponse)
					throws IllegalArgumentException, CodecException {
		if (null == rawResponse) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			return doDecode(
					rawResponse);
		} catch (RuntimeException e) {
			throw new CodecException(
					"internal decoding error",
					e);
		}
	}
	
	private SbtCfgParamsReadResponse doDecode(
			final SbtCfgParamsRawReadResponse rawResponse)
					throws CodecException {
		// Decode raw entry data
		final int sent = rawResponse.getSent();
		// Sized from the reported sent count; decoding fails if the data holds fewer entries than
		// that count.
		final SbtCfgParamInfo[] entries = new SbtCfgParamInfo[sent];
		// A single decoder walks the info data in order, so each entry starts where the previous
		// one ended.
		final DefaultByteArrDecoder decoder = createByteArrDecoder(
				rawResponse.getInfoData());
		
		int idx = 0;
		SbtCfgParamType valueType;
		SbtCfgParamInfo.Builder builder;
		while (idx < sent) {
			// The 6-byte check covers the fixed header and the size byte, so a short entry fails
			// before any field is read.
			try {
				// InfoEntry header: 2[key]+1[group]+1[flags]+1[type]+1[size]
				doAssertBytesAvailable(
						decoder,
						6);
				// Entry parsing..
				builder = new SbtCfgParamInfo.Builder();
				// Param key (U16)
				{
					int keyVal = decoder.readUInt16(
							BYTE_ORDER);
					SbtCfgParamKey key = new SbtCfgParamKey(
							keyVal);
					builder.setKey(
							key);
				}
				// Param group (U8)
				{
					int grpVal = decoder.readUInt8();
					SbtCfgParamGroup group = new SbtCfgParamGroup(
							grpVal);
					builder.setGroup(
							group);
				}
				// Param flags (U8)
				{
					int flagsVal = decoder.readUInt8();
					SbtCfgParamFlags flags = new SbtCfgParamFlags(
							flagsVal);
					builder.setFlags(
							flags);
				}
				// Param value type (U8)
				{
					int typeVal = decoder.readUInt8();
					// The type object is built before the switch so that each helper can ask the
					// provider for the matching codec.
					valueType = new SbtCfgParamType(
							typeVal);
					// These case groups match the encoder's groups, so a type code selects the
					// same layout in both directions.
					switch (typeVal) {
						case 0:
						case 4:
						case 5:
						case 6:
						case 13:
						case 14:
						case 15:
						case 16:
							doDecodeSimpleEntryValue(
									valueType,
									builder,
									decoder);
						break;
						case 1:
						case 2:
						case 3:
							doDecodeUIntEntryValue(
									valueType,
									builder,
									decoder);
						break;
						case 7:
						case 8:
						case 9:
							doDecodeStepUIntEntryValue(
									valueType,
									builder,
									decoder);
						break;
						case 10:
						case 11:
						case 12:
							doDecodePickerUIntEntryValue(
									valueType,
									builder,
									decoder);
						break;
						default:
							throw new InvalidInputException(
									"unsupported entry value type: "
											+ HexStringUtils
													.uint8ToHexString(
															typeVal));
					}
				}
				// The builder collects the fields set by the helper; a new builder is made for
				// each entry, so no values carry over.
				entries[idx] = builder.build();
				// Next entry index..
				idx++;
			} catch (IncompleteInputException e) {
				// Truncated data is caught ahead of the general handler, so it is reported as an
				// incomplete entry along with its index.
				throw new InvalidInputException(
						"incomplete entry at index: "
								+ idx + " - " + e.getMessage(),
						e);
			} catch (RuntimeException | CodecException e) {
				throw new InvalidInputException(
						"failed to decode entry at index: "
								+ idx + " - " + e.getMessage(),
						e);
			}
		}
		// Return response data
		final int unknown = 0;
		// The encoded side's middle constructor argument is never read by encode; decode passes
		// zero for it and copies remaining unchanged.
		final int remaining = rawResponse.getRemaining();
		return new SbtCfgParamsReadResponse(
				entries,
				unknown,
				remaining);
	}
	
	/**
	 * Reads a size byte and exactly that many value bytes, then decodes them with the codec for
	 * the type.
	 */
	private void doDecodeSimpleEntryValue(
			SbtCfgParamType valueType,
			SbtCfgParamInfo.Builder builder,
			DefaultByteArrDecoder decoder)
					throws CodecException {
		doAssertBytesAvailable(
				decoder,
				1);
		int size = decoder.readUInt8();
		
		// A size of zero reads an empty array, and the codec then decides whether that is a valid
		// value.
		doAssertBytesAvailable(
				decoder,
				size);
		byte[] valueData = decoder.readByteArr(
				size);
		ISbtCfgParamTypedValueCodec codec = valueCodecProvider
				.getTypedValueCodec(
						valueType);
		try {
			builder.setCurrentValue(
					codec.decode(
							valueData));
		} catch (CodecException e) {
			throw new InvalidInputException(
					"failed to decode value",
					e);
		}
	}
	
	/**
	 * Reads value, min and max, each of the same size read once at the start; bytes are checked
	 * before each read.
	 */
	private void doDecodeUIntEntryValue(
			SbtCfgParamType valueType,
			SbtCfgParamInfo.Builder builder,
			DefaultByteArrDecoder decoder)
					throws CodecException {
		doAssertBytesAvailable(
				decoder,
				1);
		int size = decoder.readUInt8();
		
		doAssertBytesAvailable(
				decoder,
				size);
		byte[] valueData = decoder.readByteArr(
				size);
		doAssertBytesAvailable(
				decoder,
				size);
		byte[] minData = decoder.readByteArr(
				size);
		doAssertBytesAvailable(
				decoder,
				size);
		byte[] maxData = decoder.readByteArr(
				size);
		
		// All three values are decoded with one codec, so the range shares the current value's
		// type.
		ISbtCfgParamTypedValueCodec codec = valueCodecProvider
				.getTypedValueCodec(
						valueType);
		try {
			builder.setCurrentValue(
					codec.decode(
							valueData));
			builder.setValueRange(
					new SbtCfgParamValueRange(
							codec.decode(
									minData),
							codec.decode(
									maxData)));
		} catch (CodecException e) {
			throw new InvalidInputException(
					"failed to decode value",
					e);
		}
	}
	
	/**
	 * Reads the value, a count byte and that many choices, each the same size as the value.
	 */
	private void doDecodePickerUIntEntryValue(
			SbtCfgParamType valueType,
			SbtCfgParamInfo.Builder builder,
			DefaultByteArrDecoder decoder)
					throws CodecException {
		doAssertBytesAvailable(
				decoder,
				1);
		int size = decoder.readUInt8();
		
		doAssertBytesAvailable(
				decoder,
				size);
		byte[] valueData = decoder.readByteArr(
				size);
		
		doAssertBytesAvailable(
				decoder,
				1);
		// The count is read before any value is decoded, so the total space for the choices can be
		// checked in one step.
		int entryCount = decoder.readUInt8();
		
		ISbtCfgParamTypedValueCodec codec = valueCodecProvider
				.getTypedValueCodec(
						valueType);
		try {
			SbtCfgParamTypedValue value = codec.decode(
					valueData);
			
			builder.setCurrentValue(
					value);
			
			// A count of zero yields an empty array rather than null, and the picker values are
			// still set.
			SbtCfgParamTypedValue[] entryValues = new SbtCfgParamTypedValue[entryCount];
			
			if (entryCount > 0) {
				// Example: size 2 with 4 choices requires 8 more bytes to be available before any
				// choice is read.
				doAssertBytesAvailable(
						decoder,
						size * entryCount);
				
				byte[] rawEntryData;
				for (int i = 0; i < entryCount; ++i) {
					rawEntryData = decoder.readByteArr(
							size);
					entryValues[i] = codec.decode(
							rawEntryData);
				}
			}
			
			// The picker takes its type from the decoded current value, not from the header's type
			// code.
			builder.setPickerValues(
					new SbtCfgParamPickerValues(
							value.getType(),
							entryValues));
			
		} catch (CodecException e) {
			throw new InvalidInputException(
					"failed to decode value",
					e);
		}
	}
	
	/**
	 * Like the range reader, but it also reads a fourth block of the same size for the step.
	 */
	private void doDecodeStepUIntEntryValue(
			SbtCfgParamType valueType,
			SbtCfgParamInfo.Builder builder,
			DefaultByteArrDecoder decoder)
					throws CodecException {
		doAssertBytesAvailable(
				decoder,
				1);
		int size = decoder.readUInt8();
		
		doAssertBytesAvailable(
				decoder,
				size);
		byte[] valueData = decoder.readByteArr(
				size);
		
		doAssertBytesAvailable(
				decoder,
				size);
		byte[] minData = decoder.readByteArr(
				size);
		
		doAssertBytesAvailable(
				decoder,
				size);
		byte[] maxData = decoder.readByteArr(
				size);
		
		doAssertBytesAvailable(
				decoder,
				size);
		byte[] stepData = decoder.readByteArr(
				size);
		
		ISbtCfgParamTypedValueCodec codec = valueCodecProvider
				.getTypedValueCodec(
						valueType);
		try {
			builder.setCurrentValue(
					codec.decode(
							valueData));
			builder.setValueRange(
					new SbtCfgParamValueRange(
							codec.decode(
									minData),
							codec.decode(
									maxData)));
			// The step is decoded with the same codec as the value, so it is set as a value of the
			// same type.
			builder.setStepValue(
					codec.decode(
							stepData));
		} catch (CodecException e) {
			throw new InvalidInputException(
					"failed to decode value",
					e);
		}
		
	}
	
	@Override
	public final Object decode(Object data)
			throws IllegalArgumentException, CodecException {
		// The cast happens before the null check, so only null or a raw read response reaches the
		// typed decode.
		return decode((SbtCfgParamsRawReadResponse) data);
	}
	
}
