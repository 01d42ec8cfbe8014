package com.valmerel.io.csr.core.model.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;

import java.nio.charset.Charset;

/**
 * String: the text is the whole payload, UTF-8 encoded, without length prefix or terminator.
 *
 * @see DefaultCsrModelCodecFactory#createStringCodec()
 */
public final class CsrStringCodec extends AbstractSimpleDataCodec<String> {

    /** Charset of the encoded text. */
    public static final Charset CHARSET = DefaultByteArrEncoder.DEFAULT_CHARSET;

    public CsrStringCodec() {
    }

    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        encoder.addString((String) obj, CHARSET);
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        // Everything that is left belongs to the text; an empty payload gives "".
        return decoder.readString(decoder.getRemaining(), CHARSET);
    }

}
