/*
 * Writes and reads a CsrFuHandle as two bytes in the payload byte order.
 * DefaultCsrModelCodecFactory takes that order from the frame header, which makes it big-endian.
 */
package com.valmerel.io.csr.core.model.fwupdate.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

/**
 * Firmware update handle: an unsigned 16-bit value.
 *
 * @see CsrFuHandle
 */
public final class DefaultCsrFuHandleCodec extends AbstractFixedSizeDataCodec<CsrFuHandle> {

    public DefaultCsrFuHandleCodec() {

        super(2);
    }

    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        // Handle 0x1234 is written as 0x12 followed by 0x34. CsrFuHandle already keeps the value
        // within 0..0xFFFF.
        encoder.addUInt16(((CsrFuHandle) obj).getValue(), DefaultCsrModelCodecFactory.BYTE_ORDER);
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        // Decoding uses the same byte order as encoding, so a round trip gives back the same
        // handle value.
        return new CsrFuHandle(decoder.readUInt16(DefaultCsrModelCodecFactory.BYTE_ORDER));
    }

}
