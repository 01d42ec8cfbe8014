package com.valmerel.io.csr.core.model.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.lang.reflect.Array;

/**
 * Array of fixed-size elements packed back to back, without count prefix: the element count
 * follows from the payload size. For example 6 bytes of 2-byte elements give 3 elements, while 5
 * bytes are rejected.
 *
 * @param <T> element type
 * @see DefaultCsrModelCodecFactory
 */
public final class CsrSimpleArrayCodec<T> extends AbstractSimpleDataCodec<T[]> {

    /** Element class, the component type of decoded arrays. */
    protected final Class<T> elementClazz;

    /** Codec of a single element. */
    protected final IFixedSizeDataCodec<T> elementCodec;

    /**
     * @param elementClazz element class
     * @param elementCodec fixed-size codec of a single element
     * @throws IllegalArgumentException in case of illegal argument
     */
    public CsrSimpleArrayCodec(final Class<T> elementClazz, final IFixedSizeDataCodec<T> elementCodec)
            throws IllegalArgumentException {

        if (null == elementClazz) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == elementCodec) {
            throw new IllegalArgumentException("'null' argument");
        } else if (elementCodec.getEncodedSize() <= 0) {
            throw new IllegalArgumentException("invalid element codec");
        }

        this.elementClazz = elementClazz;
        this.elementCodec = elementCodec;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        final T[] elements = (T[]) obj;
        for (int i = 0; i < elements.length; i++) {
            if (null == elements[i]) {
                throw new InvalidInputException("'null' element at index: " + i);
            }
            encoder.addByteArr(elementCodec.encode(elements[i]));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        final int elementSize = elementCodec.getEncodedSize();
        final int remaining = decoder.getRemaining();
        if ((remaining % elementSize) != 0) {
            throw new InvalidInputException("invalid data size: " + remaining + " (element size: "
                    + elementSize + ")");
        }

        final T[] elements = (T[]) Array.newInstance(elementClazz, remaining / elementSize);
        for (int i = 0; i < elements.length; i++) {
            final UBytes elementData = decoder.readUBytes(elementSize);
            elements[i] = elementCodec.decode(elementData);
        }
        return elements;
    }

}
