package com.valmerel.io.csr.core.model.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Raw bytes: the data is the whole payload, written and read as is.
 *
 * @see DefaultCsrModelCodecFactory#createUBytesCodec()
 */
public final class CsrUBytesCodec extends AbstractSimpleDataCodec<UBytes> {

    public CsrUBytesCodec() {
    }

    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        encoder.addByteArr((UBytes) obj);
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        // Everything that is left belongs to the data; an empty payload gives UBytes.EMPTY.
        final int remaining = decoder.getRemaining();
        if (remaining == 0) {
            return UBytes.EMPTY;
        }
        return decoder.readUBytes(remaining);
    }

}
