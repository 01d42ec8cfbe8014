/*
 * Converts a user action signaling value to a TLV with tag 25 and a one-byte value, and back
 * again. Encoding writes the constant's byte. Decoding reads one byte and maps it to one of the
 * two shared constants, so decoded results are the very instances SINGLE_ACTION and BURST_ACTION.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;

/**
 * User action signaling as TLV tag 25 holding one unsigned byte. It goes with user TLVs in store
 * and erase blocks, so its tag lies outside the user type tags 0 to 5.
 *
 * @see SbtUserActionSignaling
 */
public final class SbtUserActionSignalingTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtUserActionSignaling>
	{
	public SbtUserActionSignalingTlvCodec ()
		{
		// Tag 25 goes to the base class, and the initial encoder capacity of one byte matches the
		// single value byte.
		super (25);
		setInitialEncoderCapacity (1);
		}

	public final SbtTlv encode (final SbtUserActionSignaling signaling) throws IllegalArgumentException, CodecException
		{
		// The cast to Object selects the inherited generic encode instead of calling this overload
		// again.
		return (SbtTlv) encode ((Object) signaling);
		}

	@Override
	protected final void doEncode (final Object value, final DefaultByteArrEncoder encoder) throws CodecException
		{
		encoder.addUInt8 (((SbtUserActionSignaling) value).getValue ());
		}

	@Override
	protected final Object doDecode (final DefaultByteArrDecoder decoder) throws CodecException
		{
		// Checks that at least one byte is available before reading the code.
		doAssertBytesAvailable (decoder, 1);
		final int code = decoder.readUInt8 ();
		if (code == SbtUserActionSignaling.SINGLE_ACTION.getValue ())
			{
			return SbtUserActionSignaling.SINGLE_ACTION;
			}
		if (code == SbtUserActionSignaling.BURST_ACTION.getValue ())
			{
			return SbtUserActionSignaling.BURST_ACTION;
			}
		// Any byte other than 0x01 or 0x02, such as 0x00 or 0x03, ends decoding with
		// InvalidInputException instead of creating a new instance.
		throw new InvalidInputException ("unknown value: " + HexStringUtils.uint8ToHexString (code));
		}
	}
