package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;

/**
 * Common functionality of encoders writing their output with a {@link DefaultByteArrEncoder}.
 *
 * @see AbstractSimpleDataCodecSupport
 */
public abstract class AbstractSimpleDataEncoderSupport {

    /* fields */
    private int initialEncoderCapacity = 0;

    /**
     * Sets the capacity the encoders created by {@link #createByteArrEncoder()} start with.
     *
     * @param capacity the initial capacity; 0 takes the encoder's default
     * @throws IllegalArgumentException if {@code capacity<0}
     */
    protected final void setInitialEncoderCapacity(final int capacity) throws IllegalArgumentException {
        if (capacity < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.initialEncoderCapacity = capacity;
    }

    /**
     * Creates a new, empty encoder with the initial capacity set; it grows on demand.
     *
     * @return a new encoder
     */
    protected final DefaultByteArrEncoder createByteArrEncoder() {
        return initialEncoderCapacity > 0 ? new DefaultByteArrEncoder(initialEncoderCapacity) : new DefaultByteArrEncoder();
    }
}
