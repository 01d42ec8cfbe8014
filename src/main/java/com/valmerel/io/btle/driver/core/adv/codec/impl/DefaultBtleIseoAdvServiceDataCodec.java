/*
 * Fixed ten-byte codec for the ISEO service data: a one-byte checksum followed by nine field
 * bytes. The fields are the advertising version as one byte, then device id, system id, device
 * flags and system flags as big-endian 16-bit values. Encoding writes the fields, XORs their bytes
 * into the checksum, and rewrites the output with the checksum in front. Decoding checks the
 * checksum over the nine field bytes before building the result, so a mismatch never produces an
 * object.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.btle.api.adv.BtleIseoAdvServiceData;

public final class DefaultBtleIseoAdvServiceDataCodec extends AbstractFixedSizeDataCodec<BtleIseoAdvServiceData> {

    /**
     * Big-endian here, unlike the byte order the other advertising codecs take from
     * BtleAdvConstants.
     */
    public static final EByteOrder BYTE_ORDER = EByteOrder.BIG_ENDIAN;

    public DefaultBtleIseoAdvServiceDataCodec() {
        super((1 + 9));
    }


    @Override
    protected final void doEncode(final Object src, final DefaultByteArrEncoder encoder) throws CodecException {
        final BtleIseoAdvServiceData v = (BtleIseoAdvServiceData) src;
        encoder.addUInt8(v.getAdvVersion());
        encoder.addUInt16(v.getDeviceId(), BYTE_ORDER);
        encoder.addUInt16(v.getSystemId(), BYTE_ORDER);
        encoder.addUInt16(v.getDeviceFlags(), BYTE_ORDER);
        encoder.addUInt16(v.getSystemFlags(), BYTE_ORDER);
        // checksum
        final int checksum;
        final byte[] bytes;
        {
            // The fields are written first only so that their bytes can be taken to compute the
            // checksum; they are written again after it.
            bytes = encoder.getBytes();
            int cs = 0;
            for (int i = 0; i < bytes.length; i++) {
                // XOR of all field bytes; example: bytes 01 02 04 00 00 00 00 00 00 give 07. Sign
                // extension of negative bytes only touches bits above the low eight, which the
                // mask drops.
                cs ^= bytes[i];
            }
            checksum = (cs & 0xff);
            encoder.reset();
        }
        // After the reset, the checksum goes first and the saved field bytes follow, giving the 1
        // + 9 layout.
        encoder.addUInt8(checksum);
        encoder.addByteArr(bytes);
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
        // checksum
        {
            final int receivedChecksum = decoder.readUInt8();
            final byte[] fieldBytes = decoder.readByteArr((1 + 2 + 2 + 2 + 2));
            // Steps back over the nine bytes so that the field reads below start again at the
            // advertising version.
            decoder.moveBackwards(fieldBytes.length);
            int checksum = 0;
            for (int i = 0; i < fieldBytes.length; i++) {
                checksum ^= fieldBytes[i];
            }
            final int actualChecksum = (checksum & 0xff);
            // A mismatch throws InvalidChecksumException with both values shown in hex.
            if (receivedChecksum != actualChecksum) {
                throw new InvalidChecksumException("expected: " + HexStringUtils.uint8ToHexString(actualChecksum) + ", got: " + HexStringUtils.uint8ToHexString(receivedChecksum));
            }
        }
        final BtleIseoAdvServiceData.Builder builder = new BtleIseoAdvServiceData.Builder();
        builder.setAdvVersion(decoder.readUInt8());
        builder.setDeviceId(decoder.readUInt16(BYTE_ORDER));
        builder.setSystemId(decoder.readUInt16(BYTE_ORDER));
        builder.setDeviceFlags(decoder.readUInt16(BYTE_ORDER));
        builder.setSystemFlags(decoder.readUInt16(BYTE_ORDER));
        return builder.build();
    }

}
