package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;

/**
 * Extra PIN as four bytes of packed BCD, high nibble first, unused nibbles set to 0xF. For
 * example "12345" is 0x12 0x34 0x5F 0xFF, and EMPTY is 0xFF 0xFF 0xFF 0xFF.
 *
 * @see SbtUserExtraPin
 */
public final class SbtUserExtraPinBcdCodec extends AbstractFixedSizeDataCodec<SbtUserExtraPin>
	{
	private static final int SIZE = SbtUserExtraPin.MAX_LENGTH / 2;

	public SbtUserExtraPinBcdCodec ()
		{
		super (SIZE);
		}

	@Override
	protected final void doEncode (final Object value, final DefaultByteArrEncoder encoder) throws CodecException
		{
		final String digits = ((SbtUserExtraPin) value).getValue ();
		for (int i = 0; i < SIZE; i++)
			{
			final int hi = (2 * i < digits.length ()) ? digits.charAt (2 * i) - '0' : 0x0F;
			final int lo = (2 * i + 1 < digits.length ()) ? digits.charAt (2 * i + 1) - '0' : 0x0F;
			encoder.addUInt8 ((hi << 4) | lo);
			}
		}

	@Override
	protected final Object doDecode (final DefaultByteArrDecoder decoder) throws CodecException
		{
		final StringBuilder sb = new StringBuilder (SbtUserExtraPin.MAX_LENGTH);
		boolean end = false;
		for (int i = 0; i < SIZE; i++)
			{
			final int b = decoder.readUInt8 ();
			final int[] nibbles = {b >> 4, b & 0x0F};
			for (final int nibble : nibbles)
				{
				if (nibble == 0x0F)
					{
					end = true;
					}
				else if (end || nibble > 9)
					{
					// A digit after the padding, or a nibble of 0xA to 0xE, is not valid BCD.
					throw new InvalidInputException ("invalid BCD data at index: " + i);
					}
				else
					{
					sb.append ((char) ('0' + nibble));
					}
				}
			}
		try
			{
			return SbtUserExtraPin.fromString (sb.toString ());
			}
		catch (final IllegalArgumentException e)
			{
			throw new InvalidInputException ("invalid extra PIN", e);
			}
		}
	}
