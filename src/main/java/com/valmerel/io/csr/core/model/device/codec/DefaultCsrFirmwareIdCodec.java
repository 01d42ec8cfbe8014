/*
 * Encodes and decodes a firmware ID as a single unsigned byte, mapped to and from an Integer. The
 * model codec factory hands it out on its own and as the element codec of the firmware ID array
 * codec, where 3 payload bytes decode to 3 IDs.
 */
package com.valmerel.io.csr.core.model.device.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;

/**
 * Firmware ID: one unsigned byte naming a firmware component of the device, given as
 * {@link Integer} 0 to 255.
 *
 * @see com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory#createFirmwareIdCodec()
 */
public final class DefaultCsrFirmwareIdCodec extends AbstractFixedSizeDataCodec<Integer> {

    public DefaultCsrFirmwareIdCodec() {

        super(1);
    }

    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        final int firmwareId = ((Integer) obj).intValue();
        // The range is checked before the byte is added, so values such as 256 or -1 end in
        // InvalidInputException and nothing is written for them.
        if ((firmwareId < 0) || (firmwareId > 0xFF)) {
            throw new InvalidInputException("firmware ID out of range: " + firmwareId);
        }
        encoder.addUInt8(firmwareId);
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        // An unsigned byte is always within 0 to 255, so decoding needs no range check.
        return Integer.valueOf(decoder.readUInt8());
    }

}
