package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Base of data codecs whose encoded values always have the size given at construction. Shorter
 * input is rejected before the subclass reads it; bytes after the encoded size are ignored.
 *
 * @param <T> type of the decoded values
 * @see AbstractSimpleDataCodec
 * @see com.valmerel.iclc.io.codec.number.AbstractIntCodec
 */
public abstract class AbstractFixedSizeDataCodec<T> extends AbstractSimpleDataCodecSupport implements IFixedSizeDataCodec<T> {

    /* -- fields -- */

    /** size of every encoded value */
    protected final int encodedSize;

    /* -- construction -- */

    /**
     * @param encodedSize size of every encoded value in bytes; must be &gt;= 0
     * @throws IllegalArgumentException if {@code encodedSize<0}
     */
    protected AbstractFixedSizeDataCodec(final int encodedSize) throws IllegalArgumentException {
        if (encodedSize < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.encodedSize = encodedSize;
    }

    /* -- codec methods -- */

    @Override
    public final int getEncodedSize() {
        return this.encodedSize;
    }

    /**
     * Encodes the value with {@link #doEncode(Object, DefaultByteArrEncoder)}.
     * An {@link IllegalArgumentException} raised while encoding (e.g. a value out of range) is
     * reported as {@link InvalidInputException}, any other runtime failure, or output of another
     * size than {@link #getEncodedSize()}, as internal error.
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

        if (encoder.getLength() != this.encodedSize) {
            throw new CodecException("internal error: unexpected encoded size - exp: "
                    + this.encodedSize + "; got: " + encoder.getLength());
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
     * reported as internal errors.
     *
     * @throws IncompleteInputDataException if the input is shorter than {@link #getEncodedSize()}
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T decode(final IBytes encoded) throws IllegalArgumentException, CodecException {
        if (encoded == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (encoded.length() < this.encodedSize) {
            throw new IncompleteInputDataException(this.encodedSize, encoded.length());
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
     * Writes the value to the encoder; exactly {@link #getEncodedSize()} bytes must be written.
     *
     * @param value   the value; never {@code null}
     * @param encoder an empty encoder
     * @throws CodecException if the value can not be encoded
     */
    protected abstract void doEncode(Object value, DefaultByteArrEncoder encoder) throws CodecException;

    /**
     * Reads a value from the decoder, which is positioned at the start of the input and holds at
     * least {@link #getEncodedSize()} bytes.
     *
     * @param decoder the decoder
     * @return the decoded value
     * @throws CodecException if the input can not be decoded
     */
    protected abstract Object doDecode(DefaultByteArrDecoder decoder) throws CodecException;
}
