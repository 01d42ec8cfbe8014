package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Base of data codecs: subclasses write a value to a fresh encoder and read it from a decoder over
 * the whole input. Bytes the subclass leaves unread are ignored.
 *
 * @param <T> type of the decoded values
 * @see AbstractStrictDataCodec
 * @see AbstractFixedSizeDataCodec
 */
public abstract class AbstractSimpleDataCodec<T> extends AbstractSimpleDataCodecSupport implements ISimpleDataCodec<T> {

    /* -- codec methods -- */

    /**
     * Encodes the value with {@link #doEncode(Object, DefaultByteArrEncoder)}.
     * An {@link IllegalArgumentException} raised while encoding (e.g. a value out of range) is
     * reported as {@link InvalidInputException}, any other runtime failure as internal error.
     */
    @Override
    public final byte[] encode(final T value) throws IllegalArgumentException, CodecException {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final DefaultByteArrEncoder encoder = createByteArrEncoder();
        try {
            doEncode(value, encoder);
        } catch (IllegalArgumentException e) {
            throw new InvalidInputException("value out of range", e);
        } catch (RuntimeException e) {
            throw new CodecException("internal encoding error", e);
        }
        return encoder.getBytes();
    }

    @Override
    public final T decode(final byte[] encoded) throws IllegalArgumentException, CodecException {
        if (encoded == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The array is only read, so it is wrapped without a copy.
        return decode(UBytes.createUnsafe(encoded));
    }

    /**
     * Decodes the value with {@link #doDecode(DefaultByteArrDecoder)}; runtime failures are
     * reported as internal errors.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T decode(final IBytes encoded) throws IllegalArgumentException, CodecException {
        if (encoded == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final DefaultByteArrDecoder decoder = createByteArrDecoder(encoded);
        try {
            return (T) doDecode(decoder);
        } catch (RuntimeException e) {
            throw new CodecException("internal decoding error", e);
        }
    }

    /* -- abstract -- */

    /**
     * Writes the value to the encoder.
     *
     * @param value   the value; never {@code null}
     * @param encoder an empty encoder
     * @throws CodecException if the value can not be encoded
     */
    protected abstract void doEncode(Object value, DefaultByteArrEncoder encoder) throws CodecException;

    /**
     * Reads a value from the decoder, which is positioned at the start of the input.
     *
     * @param decoder the decoder
     * @return the decoded value
     * @throws CodecException if the input can not be decoded
     */
    protected abstract Object doDecode(DefaultByteArrDecoder decoder) throws CodecException;
}
