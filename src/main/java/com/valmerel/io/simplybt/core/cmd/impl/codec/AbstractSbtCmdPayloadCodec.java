/*
 * Gives every command payload codec the same outer steps around a subclass's doDecode or doEncode.
 * encode rejects null, gives the subclass a new DefaultByteArrEncoder and returns its bytes. Both
 * decode overloads reject null, wrap the input in a new DefaultByteArrDecoder and go through
 * doDecodeAll, which then requires that no byte is left over. A RuntimeException from the subclass
 * becomes a CodecException, while CodecExceptions from the subclass pass through unchanged. The
 * static helpers check lengths and read or write back-to-back TLVs with a one-byte tag and a
 * one-byte length.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SBT command payload codecs. It checks arguments, runs the subclass on a fresh byte
 * decoder or encoder, rejects trailing bytes and reports runtime failures as internal codec
 * errors.
 *
 * @see com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec
 */
abstract class AbstractSbtCmdPayloadCodec implements ISimpleDataCodec
{
	/* abstract */

	protected abstract Object doDecode(DefaultByteArrDecoder decoder) throws CodecException;

	/**
	 * encode has already rejected null, so an implementation may cast value to its model type
	 * straight away.
	 */
	protected abstract void doEncode(Object value, DefaultByteArrEncoder encoder) throws CodecException;

	/* ISimpleDataCodec impl */

	@Override
	public final Object encode(final Object value) throws IllegalArgumentException, CodecException
	{
		if (value == null) throw new IllegalArgumentException("'null' argument");
		// A ClassCastException from a subclass given the wrong model type, or any other
		// RuntimeException, is wrapped as an internal encoding error.
		try {
			final DefaultByteArrEncoder encoder = new DefaultByteArrEncoder();
			doEncode(value, encoder);
			return encoder.getBytes();

		} catch (RuntimeException e) {
			throw new CodecException("internal encoding error", e);
		}
	}

	@Override
	public final Object decode(final Object encoded) throws IllegalArgumentException, CodecException
	{
		final byte[] data = (byte[]) encoded;
		if (data == null) throw new IllegalArgumentException("'null' argument");
		// The array is not copied here; it goes into the new decoder, and the same checks then
		// apply as for the IBytes overload.
		return doDecodeAll(new DefaultByteArrDecoder(data));
	}

	@Override
	public final Object decode(final IBytes encoded) throws IllegalArgumentException, CodecException
	{
		if (encoded == null) throw new IllegalArgumentException("'null' argument");
		return doDecodeAll(new DefaultByteArrDecoder(encoded));
	}

	/* helpers */

	private Object doDecodeAll(final DefaultByteArrDecoder decoder) throws CodecException
	{
		final Object value;
		// Only the subclass call is wrapped, so the InvalidInputException below reaches the caller
		// as it is.
		try {
			value = doDecode(decoder);
		} catch (RuntimeException e) {
			throw new CodecException("internal decoding error", e);
		}
		// The payload must be consumed exactly.
		if (decoder.getRemaining() > 0) {
			// The message gives the total input length, not the count left over. For example, a
			// 5-byte block-read payload leaves 1 byte after its 4 are read, so decoding fails.
			throw new InvalidInputException("invalid payload - length mismatch: " + decoder.getTotal());
		}
		return value;
	}

	/**
	 * Subclasses call this before fixed-size reads, so short input fails with the needed and
	 * available counts instead of a runtime error from the decoder.
	 */
	protected static void doAssertBytesAvailable(final DefaultByteArrDecoder decoder, final int count)
		throws IncompleteInputDataException
	{
		if (decoder.getRemaining() < count) {
			throw new IncompleteInputDataException(count, decoder.getRemaining());
		}
	}

	/**
	 * Reads TLVs back to back (tag U8, length U8, value) until the input ends.
	 */
	protected static SbtTlv[] doDecodeTlvs(final DefaultByteArrDecoder decoder) throws CodecException
	{
		final List<SbtTlv> tlvList = new ArrayList<SbtTlv>();
		// The loop runs until the input is used up, so the trailing-byte check after it always
		// passes. For example, 01 02 AA BB 05 00 gives tag 1 with value AA BB, then tag 5 with an
		// empty value. Empty input gives an empty array.
		while (decoder.getRemaining() > 0) {
			// A lone tag byte with no length byte fails here.
			doAssertBytesAvailable(decoder, 2);
			final int tag = decoder.readUInt8();
			final int len = decoder.readUInt8();
			doAssertBytesAvailable(decoder, len);
			final UBytes value = decoder.readUBytes(len);
			tlvList.add(new SbtTlv(tag, value));
		}
		return tlvList.toArray(new SbtTlv[tlvList.size()]);
	}

	/**
	 * Writes TLVs back to back, in array order.
	 */
	protected static void doEncodeTlvs(final SbtTlv[] tlvs, final DefaultByteArrEncoder encoder) throws CodecException
	{
		// A null array throws NullPointerException, which encode reports as an internal encoding
		// error.
		for (int i = 0; i < tlvs.length; i++) {
			final SbtTlv tlv = tlvs[i];
			if (tlv == null) {
				throw new InvalidInputException("'null' elemement at index: " + i);
			}
			encoder.addUInt8(tlv.getTag());
			encoder.addUInt8(tlv.getValue().length());
			encoder.addByteArr(tlv.getValue());
		}
	}
}
