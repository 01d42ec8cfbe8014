/*
 * Fixed seven-byte codec for a typed LE device address: six address bytes followed by one
 * address-type byte. The address bytes are reversed in both directions, so the byte order inside
 * BtDeviceAddress is the opposite of the order on the wire. The type byte comes down to its lowest
 * bit: set means a random address, clear means public.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;

public final class DefaultBtleAdvLeDeviceAddressCodec extends AbstractFixedSizeDataCodec<BtTypedDeviceAddress> {

    public DefaultBtleAdvLeDeviceAddressCodec() {
        // Six address bytes plus one type byte; example: address data 0A 0B 0C 0D 0E 0F with a
        // public type is written as 0F 0E 0D 0C 0B 0A 00.
        super((6 + 1));
    }

    @Override
    protected final void doEncode(final Object src, final DefaultByteArrEncoder encoder) throws CodecException {
        final BtTypedDeviceAddress deviceAddress = (BtTypedDeviceAddress) src;
        // address bytes are written in reversed order
        final byte[] data = deviceAddress.getAddress().getData().toArray();
        final byte[] reversed = new byte[data.length];
        // Fills from the end of the source, so index 0 of the output takes the last input byte.
        for (int i = 0; i < data.length; i++) {
            reversed[i] = data[data.length - i - 1];
        }
        encoder.addByteArr(reversed);
        // address type: bit 0 set for a random address
        final boolean isRandomAddress = EBtDeviceAddressType.RANDOM.equals(deviceAddress.getType());
        final int typeValue;
        if (isRandomAddress) {
            ArgUtils.assertInRange(0, 0, 31);
            // Only RANDOM sets bit 0; any other type, PUBLIC included, goes through the else
            // branch and is written as 0.
            typeValue = 1;
        }
        else {
            typeValue = 0;
        }
        encoder.addUInt8(typeValue);
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
        final BtDeviceAddress address;
        {
            // address bytes arrive in reversed order
            final byte[] raw = decoder.readByteArr(6);
            final byte[] reversed;
            if (raw == null) {
                reversed = null;
            }
            else if (raw.length == 0) {
                reversed = new byte[0];
            }
            else {
                final int length = raw.length;
                reversed = new byte[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = raw[length - i - 1];
                }
            }
            // The reversed array is a fresh array local to this method, so nothing else holds it
            // once it is wrapped.
            address = new BtDeviceAddress(UBytes.createUnsafe(reversed));
        }
        final EBtDeviceAddressType addressType;
        {
            final int typeValue = decoder.readUInt8();
            ArgUtils.assertInRange(0, 0, 31);
            // Only bit 0 decides the type: 0x03 reads as RANDOM, 0x02 reads as PUBLIC, and higher
            // bits are dropped.
            addressType = ((typeValue & 1) != 0) ? EBtDeviceAddressType.RANDOM : EBtDeviceAddressType.PUBLIC;
        }
        return new BtTypedDeviceAddress(addressType, address);
    }

}
