package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Base of data codecs whose input must be read completely: decoding fails if the subclass leaves
 * bytes unread.
 *
 * @param <T> type of the decoded values
 * @see AbstractSimpleDataCodec
 */
public abstract class AbstractStrictDataCodec<T extends AbstractSimplePojo> extends AbstractSimpleDataCodecSupport implements ISimpleDataCodec<T> {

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
        return decode(UBytes.createUnsafe(encoded));
    }

    /**
     * Decodes the value with {@link #doDecode(DefaultByteArrDecoder)}; runtime failures are
     * reported as internal errors, unread trailing bytes as {@link InvalidInputException}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T decode(final IBytes encoded) throws IllegalArgumentException, CodecException {
        if (encoded == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final DefaultByteArrDecoder decoder = createByteArrDecoder(encoded);
        final AbstractSimplePojo value;
        try {
            value = doDecode(decoder);
        } catch (RuntimeException e) {
            throw new CodecException("internal decoding error", e);
        }

        // e.g. 5 input bytes of which the subclass read 4
        final int remaining = decoder.getRemaining();
        if (remaining != 0) {
            throw new InvalidInputException("unexpected trailing data - length: " + remaining);
        }
        return (T) value;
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
     * Reads a value from the decoder, which is positioned at the start of the input; all input
     * bytes must be read.
     *
     * @param decoder the decoder
     * @return the decoded value
     * @throws CodecException if the input can not be decoded
     */
    protected abstract AbstractSimplePojo doDecode(DefaultByteArrDecoder decoder) throws CodecException;
}
