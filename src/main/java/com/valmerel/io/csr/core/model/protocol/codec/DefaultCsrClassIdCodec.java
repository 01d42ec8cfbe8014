/*
 * Encodes a CsrClassId as a single unsigned byte and decodes that byte back into a new CsrClassId,
 * declaring a fixed size of one byte to the base codec.
 */
package com.valmerel.io.csr.core.model.protocol.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

/**
 * Class ID: one unsigned byte.
 *
 * @see CsrClassId
 */
public final class DefaultCsrClassIdCodec extends AbstractFixedSizeDataCodec<CsrClassId> {

    public DefaultCsrClassIdCodec() {

        // The fixed size of 1 must match the single byte that doEncode writes and doDecode reads.
        super(1);
    }

    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        // The constructor already limits the value to 0..255, so it fits one unsigned byte.
        encoder.addUInt8(((CsrClassId) obj).getValue());
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        // Every unsigned byte is a valid class ID.
        return new CsrClassId(decoder.readUInt8());
    }

}
