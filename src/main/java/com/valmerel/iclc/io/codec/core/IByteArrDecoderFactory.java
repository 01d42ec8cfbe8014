package com.valmerel.iclc.io.codec.core;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.utils.lang.array.IBytes;

/**
 * A factory for creating a decoder.
 */
public interface IByteArrDecoderFactory {
    
    /**
     * Creates a decoder for the given input data.
     * 
     * @param data input data; must not be {@code null}
     * @return a decoder to decode the data
     * @throws IllegalArgumentException if {@code data==null} 
     */
    DefaultByteArrDecoder create(byte[] data) throws IllegalArgumentException;
    
    /**
     * Creates a decoder for the given input data.
     * 
     * @param data input data; must not be {@code null}
     * @return a decoder to decode the data
     * @throws IllegalArgumentException if {@code data==null} 
     */
    DefaultByteArrDecoder create(IBytes data) throws IllegalArgumentException;
}
