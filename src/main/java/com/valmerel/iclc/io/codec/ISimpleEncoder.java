package com.valmerel.iclc.io.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;

/**
 * A simple encoder.
 *
 * @param <D> type of the values to encode
 * @param <E> type of the encoded values
 * @see ISimpleDataEncoder
 */
public interface ISimpleEncoder<D, E> {

    /**
     * Encodes a value.
     *
     * @param value the value to encode; must not be {@code null}
     * @return the encoded value
     * @throws IllegalArgumentException if {@code value==null}
     * @throws CodecException if the value can not be encoded
     */
    E encode(D value) throws IllegalArgumentException, CodecException;
}
