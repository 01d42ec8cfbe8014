/*
 * Builds a new DefaultByteArrDecoder for each call. A null argument ends in
 * IllegalArgumentException on both paths, because the byte[] constructor passes null through to
 * the IBytes constructor, which rejects it.
 */
package com.valmerel.iclc.io.codec.core.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoderFactory;
import com.valmerel.iclc.utils.lang.array.IBytes;

/**
 * A default implementation for creating a decoder.
 */
public final class DefaultByteArrDecoderFactory implements IByteArrDecoderFactory {

    @Override
    public final DefaultByteArrDecoder create(byte[] data) throws IllegalArgumentException {
        return new DefaultByteArrDecoder(data);
    }

    @Override
    public final DefaultByteArrDecoder create(IBytes data) throws IllegalArgumentException {
        if (data==null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new DefaultByteArrDecoder(data);
    }

}
