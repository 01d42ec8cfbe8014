/*
 * Converts a typed configuration parameter object into a single TLV and back, with subclasses
 * supplying the parameter type and the inner sub-TLVs. Encoding asks the subclass for the
 * parameter type, maps that type to the outer tag through SbtCfgParamTypeTlvTagCodecUtils, has the
 * subclass build its sub-TLVs, and packs them with tlvArrayCodec into the outer TLV's value.
 * Decoding runs the same path backwards: outer tag to parameter type, value bytes to a sub-TLV
 * array, then the subclass rebuilds the object. The outer tag therefore carries the value type,
 * not the kind of element.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

public abstract class AbstractSbtCfgTlvCodec<T>
	implements ISbtModelTlvCodec
{
	/**
	 * Shared by encode and decode to pack and unpack the sub-TLV sequence held in the outer TLV
	 * value.
	 */
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();
	/**
	 * Available to subclasses so the parameter key sub-TLV is encoded the same way by each of
	 * them.
	 */
	protected final SbtCfgParamKeyTlvCodec paramKeyTlvCodec = new SbtCfgParamKeyTlvCodec();

	protected abstract SbtCfgParamType doGetParamType(T element);

	protected abstract SbtTlv[] doEncodeSubElements(T element) throws CodecException;
	protected abstract T doDecodeSubElements(SbtCfgParamType paramType, SbtTlv[] subTlvs) throws CodecException;

	@Override
	public final Object decode(Object tlv)
		throws IllegalArgumentException, CodecException
	{
		return this.decode((SbtTlv)tlv);
	}

	@Override
	public final Object encode(Object value)
		throws IllegalArgumentException, CodecException
	{
		// The cast to T is unchecked because of erasure, so a wrongly typed value fails with
		// ClassCastException inside encodeTlv's try block and surfaces as a CodecException.
		return this.encodeTlv((T)value);
	}

	private SbtTlv encodeTlv(T value)
		throws IllegalArgumentException, CodecException
	{
		if( value==null )
			throw new IllegalArgumentException("'null' argument");

		try
		{
			// get param typed value type
			SbtCfgParamType valueType = this.doGetParamType(value);

			// get corresponding TLV tag
			Number tlvTag = SbtCfgParamTypeTlvTagCodecUtils.getInstance().convertTypeToTagId(valueType);
			// A type with no tag cannot be written, so it is rejected before any sub-elements are
			// encoded.
			if( tlvTag==null )
				throw new InvalidInputException("unsupported param type: "+ valueType);

			// extract sub-elements
			SbtTlv[] subTlvs = this.doEncodeSubElements(value);
			// encode them as TLV array (convert from Java typed array to UBytes wrapper)
			UBytes tlvArr = UBytes.create( this.tlvArrayCodec.encode(subTlvs) );

			// finally wrap it into TLV
			return new SbtTlv(tlvTag.intValue(), tlvArr);
		}
		catch( RuntimeException e )
		{
			// Runtime failures from the subclass or the helpers are reported as a CodecException,
			// keeping the cause.
			throw new CodecException("internal encoding error", e);
		}
	}

	public final T decode(SbtTlv tlv)
		throws IllegalArgumentException, CodecException
	{
		if( tlv==null )
			throw new IllegalArgumentException("'null' argument");

		// extract param type
		SbtCfgParamType type = doDecodeParamType(tlv.getTag());

		try
		{
			// extract sub-TLVs from TLV value
			SbtTlv[] subTlvs = this.tlvArrayCodec.decode(tlv.getValue());
			// decode sub-TLVs from TLV array
			return this.doDecodeSubElements(type, subTlvs);
		}
		catch( CodecException | RuntimeException e )
		{
			// Any sub-TLV or subclass failure is reported as invalid input, with the cause's
			// message added to the text.
			throw new InvalidInputException("invalid value - "+ e.getMessage(), e);
		}
	}

	private static SbtCfgParamType doDecodeParamType(int tag)
		throws CodecException
	{
		try
		{
			// get corresponding TLV param type
			SbtCfgParamType paramType = SbtCfgParamTypeTlvTagCodecUtils.getInstance().convertTagIdToType(tag);
			if( paramType==null )
				throw new InvalidInputException("unsupported tag ID: "+ tag);

			return paramType;
		}
		catch( RuntimeException e )
		{
			throw new CodecException("internal decoding error", e);
		}
	}

	@Override
	public final boolean canDecode(SbtTlv tlv)
		throws IllegalArgumentException
	{
		if( tlv==null )
			throw new IllegalArgumentException("'null' argument");

		// Only checks that the tag maps to a parameter type; the value bytes are not inspected, so
		// decode can still fail after this returns true.
		return (SbtCfgParamTypeTlvTagCodecUtils.getInstance().convertTagIdToType(tlv.getTag()) != null);
	}
}
