package com.valmerel.iclc.io.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.IBytes;

/**
 * A simple encoder/decoder between values and byte arrays.
 *
 * @param <T> type of the decoded values
 * @see ISimpleCodec
 * @see com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec
 */
public interface ISimpleDataCodec<T> extends ISimpleCodec<T, byte[]> {

    /**
     * Decodes a value.
     *
     * @param encoded the encoded bytes; must not be {@code null}
     * @return the decoded value
     * @throws IllegalArgumentException if {@code encoded==null}
     * @throws CodecException if the bytes can not be decoded
     */
    T decode(IBytes encoded) throws IllegalArgumentException, CodecException;
}
