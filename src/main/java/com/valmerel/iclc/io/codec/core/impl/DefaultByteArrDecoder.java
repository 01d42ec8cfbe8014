package com.valmerel.iclc.io.codec.core.impl;

import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A default implementation of a decoder for a byte array.
 */
public final class DefaultByteArrDecoder extends AbstractForwardByteArrDecoder {
    
    /**
     * Creates a decoder for the given input data array.
     * The array itself will be referenced by this instance.
     * 
     * @param data input data array; must not be {@code null}
     * @throws IllegalArgumentException if {@code data==null} 
     */
    public DefaultByteArrDecoder(byte[] data) throws IllegalArgumentException {
        // A null is forwarded unwrapped, so the other constructor's check raises the
        // IllegalArgumentException.
        this(data!=null ? UBytes.createUnsafe(data) : null);
    }
    
    /**
     * Creates a decoder for the given input data array.
     * 
     * @param data input data; must not be {@code null}
     * @throws IllegalArgumentException if {@code data==null} 
     */
    public DefaultByteArrDecoder(IBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The index starts at 0 from the field initializer.
        this.data = data;
    }
    
    /**
     * Resets read index to 0 and sets new data array for reading.
     * 
     * @param data data array; must not be {@code null}
     * @throws IllegalArgumentException if {@code data==null}
     */
    @Override
    public final void reset(byte[] data) throws IllegalArgumentException {
        if (data==null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Resets the index after swapping the data, because an old index could lie past the new
        // array's end.
        this.data=UBytes.createUnsafe(data);
        this.reset();
    }
    
    /**
     * Resets read index to 0 and sets new data array for reading.
     * 
     * @param data data array; must not be {@code null}
     * @throws IllegalArgumentException if {@code data==null}
     */
    @Override
    public final void reset(IBytes data) throws IllegalArgumentException {
        if (data==null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.data=data;
        this.reset();
    }
    
}
