/*
 * Codec for a list of 16-bit service UUID values packed back to back, two bytes each, in the
 * shared advertising byte order. Decoding consumes all remaining input and derives the count of
 * values from its size.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.btle.api.adv.BtleAdvConstants;

public final class DefaultBtleAdvServiceUuid16ValuesCodec extends AbstractSimpleDataCodec<int[]> {

    public static final EByteOrder BYTE_ORDER = BtleAdvConstants.DEFAULT_BYTE_ORDER;

    @Override
    protected final void doEncode(final Object src, final DefaultByteArrEncoder encoder) throws CodecException {
        final int[] values = (int[]) src;
        // No count or separator is written; the number of values is recovered from the byte length
        // on decode.
        for (int i = 0; i < values.length; i++) {
            encoder.addUInt16(values[i], BYTE_ORDER);
        }
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
        final int n;
        // The input must split into whole two-byte values: 6 bytes gives 3 values, and 5 bytes
        // throws InvalidInputException.
        if ((decoder.getRemaining() % 2) == 0) {
            n = (decoder.getRemaining() / 2);
        }
        else {
            throw new InvalidInputException("invalid data size: " + decoder.getRemaining());
        }
        final int[] toRet = new int[n];
        for (int i = 0; i < n; i++) {
            toRet[i] = decoder.readUInt16(BYTE_ORDER);
        }
        return toRet;
    }

}
