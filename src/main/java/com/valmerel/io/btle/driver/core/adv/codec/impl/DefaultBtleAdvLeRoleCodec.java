/*
 * Fixed one-byte codec for the device role: the role's value goes out as one unsigned byte, and a
 * byte read back becomes a BtleDeviceRole.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.btle.api.core.BtleDeviceRole;

public final class DefaultBtleAdvLeRoleCodec extends AbstractFixedSizeDataCodec<BtleDeviceRole> {

    public DefaultBtleAdvLeRoleCodec() {
        super(1);
    }

    @Override
    protected final void doEncode(final Object src, final DefaultByteArrEncoder encoder) throws CodecException {
        encoder.addUInt8(((BtleDeviceRole) src).getValue());
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
        // Any byte from 0 to 255 is passed to the role constructor as read, with no check here.
        final int role = decoder.readUInt8();
        return new BtleDeviceRole(role);
    }

}
