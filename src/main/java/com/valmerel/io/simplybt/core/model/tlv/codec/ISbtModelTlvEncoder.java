package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleEncoder;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Encodes one model object into a single TLV.
 *
 * @param <M> The model type.
 *
 * @see ISbtModelTlvCodec
 */
public interface ISbtModelTlvEncoder<M> extends ISimpleEncoder<M, SbtTlv>
{

}
