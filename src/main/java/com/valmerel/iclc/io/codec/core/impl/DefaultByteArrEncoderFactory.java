/*
 * Returns a new DefaultByteArrEncoder per call. The no-argument form takes the encoder's default
 * capacity of 16, and a negative capacity is rejected by the encoder constructor.
 */
package com.valmerel.iclc.io.codec.core.impl;

import com.valmerel.iclc.io.codec.core.IByteArrEncoderFactory;

/**
 * A default implementation for creating an encoder.
 */
public final class DefaultByteArrEncoderFactory implements IByteArrEncoderFactory {
    
    @Override
    public final DefaultByteArrEncoder create() {
        return new DefaultByteArrEncoder();
    }
    
    @Override
    public final DefaultByteArrEncoder create(int capacity) throws IllegalArgumentException {
        return new DefaultByteArrEncoder(capacity);
    }

}
