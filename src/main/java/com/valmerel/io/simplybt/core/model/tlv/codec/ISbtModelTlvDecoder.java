package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Decodes one model object from a single TLV.
 *
 * @param <M> The model type.
 *
 * @see ISbtModelTlvCodec
 */
public interface ISbtModelTlvDecoder<M> extends ISimpleCodec<M, SbtTlv>
{
	/**
	 * Tells whether the given TLV is one this decoder handles. Only the tag is looked at, so a
	 * {@code true} result does not mean that decoding will succeed.
	 *
	 * @param tlv The TLV to check.
	 * @return Whether the TLV's tag is supported.
	 *
	 * @throws IllegalArgumentException If {@code tlv == null}.
	 */
	boolean canDecode(SbtTlv tlv) throws IllegalArgumentException;
}
