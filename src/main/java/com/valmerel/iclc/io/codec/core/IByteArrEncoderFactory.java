package com.valmerel.iclc.io.codec.core;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;

/**
 * A factory for creating an encoder.
 */
public interface IByteArrEncoderFactory {
    
    /**
     * Creates an encoder with a default capacity.
     * 
     * @return an encoder with a default capacity
     */
    DefaultByteArrEncoder create();
    
    /**
     * Creates an encoder with the given capacity.
     * 
     * @param capacity initial capacity
     * @return an encoder with the given capacity
     * @throws IllegalArgumentException if {@code capacity<0}
     */
    DefaultByteArrEncoder create(int capacity) throws IllegalArgumentException;
    
}
