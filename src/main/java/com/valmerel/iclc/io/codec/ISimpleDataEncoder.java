package com.valmerel.iclc.io.codec;

/**
 * A simple encoder producing byte arrays.
 *
 * @param <T> type of the values to encode
 * @see ISimpleEncoder
 */
public interface ISimpleDataEncoder<T> extends ISimpleEncoder<T, byte[]> {
}
