package com.valmerel.iclc.io.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;

/**
 * A simple encoder/decoder.
 *
 * @param <D> type of the decoded values
 * @param <E> type of the encoded values
 * @see ISimpleDataCodec
 */
public interface ISimpleCodec<D, E> {

    /**
     * Encodes a value.
     *
     * @param value the value to encode; must not be {@code null}
     * @return the encoded value
     * @throws IllegalArgumentException if {@code value==null}
     * @throws CodecException if the value can not be encoded
     */
    E encode(D value) throws IllegalArgumentException, CodecException;

    /**
     * Decodes a value.
     *
     * @param encoded the encoded value; must not be {@code null}
     * @return the decoded value
     * @throws IllegalArgumentException if {@code encoded==null}
     * @throws CodecException if the value can not be decoded
     */
    D decode(E encoded) throws IllegalArgumentException, CodecException;
}
