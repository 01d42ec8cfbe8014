/*
 * Fixed one-byte codec for the advertising flags value: encoding writes the value as an unsigned
 * byte, and decoding wraps the byte read back into a flags object.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.btle.api.adv.BtleAdvFlags;

public final class DefaultBtleAdvFlagsCodec extends AbstractFixedSizeDataCodec<BtleAdvFlags> {

    public DefaultBtleAdvFlagsCodec() {
        super(1);
    }


    @Override
    protected final void doEncode(final Object src, final DefaultByteArrEncoder encoder) throws CodecException {
        encoder.addUInt8(((BtleAdvFlags) src).getValue());
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
        // Any byte from 0 to 255 is passed to BtleAdvFlags as read, with no check here.
        final int flags = decoder.readUInt8();
        return new BtleAdvFlags(flags);
    }

}
