/*
 * Writes and reads a CsrFuFileType as its single unsigned byte value. The model codec factory also
 * uses it as the element codec of file type arrays, with one type per byte.
 */
package com.valmerel.io.csr.core.model.fwupdate.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;

/**
 * Firmware update file type: one unsigned byte.
 *
 * @see CsrFuFileType
 */
public final class DefaultCsrFuFileTypeCodec extends AbstractFixedSizeDataCodec<CsrFuFileType> {

    public DefaultCsrFuFileTypeCodec() {

        super(1);
    }

    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        // No range check is needed here, because the CsrFuFileType constructor already limits the
        // value to 0..255.
        encoder.addUInt8(((CsrFuFileType) obj).getValue());
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        // readUInt8 yields 0..255, so the constructor's range assertion cannot fail on decoded
        // input.
        return new CsrFuFileType(decoder.readUInt8());
    }

}
