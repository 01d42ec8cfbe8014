package com.valmerel.io.simplybt.core.model.tlv.codec;

/**
 * Encodes one model object into a single TLV and back.
 *
 * @param <M> The model type.
 *
 * @see ISbtModelTlvEncoder
 * @see ISbtModelTlvDecoder
 */
public interface ISbtModelTlvCodec<M> extends ISbtModelTlvEncoder<M>, ISbtModelTlvDecoder<M>
{

}
