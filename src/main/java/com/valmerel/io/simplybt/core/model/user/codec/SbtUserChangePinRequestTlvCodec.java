/*
 * Encodes a change-PIN request into one TLV with tag 18. The ID codec builds the user ID TLV, the
 * old and new extra PINs become sub-TLVs 0x20 and 0x21, and the TLV array codec joins all three.
 * Only encoding is implemented; there is no decode path.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvEncoder;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserChangePinRequest;

/**
 * Encodes a change-PIN request as TLV tag 18. Its value holds the user ID TLV, then the current
 * extra PIN (sub-TLV 0x20) and the new one (sub-TLV 0x21), both as four-byte BCD.
 *
 * @see SbtUserExtraPinBcdCodec
 */
public final class SbtUserChangePinRequestTlvCodec implements ISbtModelTlvEncoder
	{
	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec ();
	protected final SbtUserIdTlvCodec userIdTlvCodec = new SbtUserIdTlvCodec ();
	protected final SbtUserExtraPinBcdCodec extraPinCodec = new SbtUserExtraPinBcdCodec ();

	@Override
	public final Object encode (final Object objectToEncode) throws IllegalArgumentException, CodecException
		{
		// Passing an object that is not a request throws ClassCastException here, outside the try,
		// so it is not wrapped in CodecException.
		return encode ((SbtUserChangePinRequest) objectToEncode);
		}

	public final SbtTlv encode (final SbtUserChangePinRequest request) throws IllegalArgumentException, CodecException
		{
		if (request == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		// The ID is encoded before the try, so a failure in the ID codec reaches the caller
		// exactly as the ID codec threw it, without wrapping.
		final SbtTlv userIdTlv = userIdTlvCodec.encode (request.getId ());
		try
			{
			// The order inside the value is fixed: ID, then old PIN, then new PIN. Both PIN
			// sub-TLVs are always present, even when a PIN is EMPTY, because the request never
			// omits either one.
			final SbtTlv[] tlvArr = new SbtTlv[] {userIdTlv,
					new SbtTlv (0x20, UBytes.createUnsafe (extraPinCodec.encode (request.getExtraPinOld ()))),
					new SbtTlv (0x21, UBytes.createUnsafe (extraPinCodec.encode (request.getExtraPinNew ())))};
			return new SbtTlv (18, UBytes.create (tlvArrayCodec.encode (tlvArr)));
			}
		catch (final RuntimeException e)
			{
			// A runtime failure while building the sub-TLVs, for example from the PIN codec or the
			// SbtTlv constructor, is rethrown as CodecException with the cause attached.
			throw new CodecException ("internal encoding error", e);
			}
		}
	}
