package com.valmerel.iclc.io.codec;

/**
 * A data codec whose encoded values always have the same size.
 *
 * @param <T> type of the decoded values
 * @see com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec
 */
public interface IFixedSizeDataCodec<T> extends ISimpleDataCodec<T> {

    /**
     * Returns the size of every encoded value.
     *
     * @return the size in bytes
     */
    int getEncodedSize();
}
