package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Encodes one model object into an array of sibling TLVs, with no outer TLV of its own, and
 * back.
 *
 * @param <M> The model type.
 *
 * @see ISbtModelTlvCodec
 */
public interface ISbtModelTlvArrCodec<M> extends ISimpleCodec<M, SbtTlv[]>
{

}
