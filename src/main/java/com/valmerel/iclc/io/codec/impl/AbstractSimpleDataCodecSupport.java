package com.valmerel.iclc.io.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.utils.lang.array.IBytes;

/**
 * Common functionality of codecs reading their input with a {@link DefaultByteArrDecoder} and
 * writing their output with a {@link com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder}.
 *
 * @see AbstractSimpleDataCodec
 * @see AbstractStrictDataCodec
 * @see AbstractFixedSizeDataCodec
 */
public abstract class AbstractSimpleDataCodecSupport extends AbstractSimpleDataEncoderSupport {

    /**
     * Creates a decoder reading the given data from its start. The data is referenced, not
     * copied.
     *
     * @param data the data to read; must not be {@code null}
     * @return a new decoder
     * @throws IllegalArgumentException if {@code data==null}
     */
    protected final DefaultByteArrDecoder createByteArrDecoder(final IBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new DefaultByteArrDecoder(data);
    }

    /**
     * Asserts that the decoder has at least the given amount of bytes left to read.
     *
     * @param decoder the decoder; must not be {@code null}
     * @param count   amount of bytes needed; must be &gt;= 0
     * @throws IllegalArgumentException if {@code decoder==null} or {@code count<0}
     * @throws IncompleteInputDataException if fewer than {@code count} bytes remain, e.g. 2 needed
     * with 1 remaining
     */
    protected static void doAssertBytesAvailable(final IByteArrDecoder decoder, final int count)
            throws IllegalArgumentException, IncompleteInputDataException {
        if (decoder == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (count < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }

        final int remaining = decoder.getRemaining();
        if (remaining < count) {
            throw new IncompleteInputDataException(count, remaining);
        }
    }
}
