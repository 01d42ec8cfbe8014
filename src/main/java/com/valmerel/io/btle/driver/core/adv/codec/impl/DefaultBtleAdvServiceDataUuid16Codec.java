/*
 * Codec for service data keyed by a 16-bit UUID: the UUID goes out as two bytes in the shared
 * advertising byte order, followed by the data bytes. Decoding takes the first two bytes as the
 * UUID and everything left in the decoder as the data, so this codec expects to be given exactly
 * one service-data field.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.iclc.utils.lang.kvp.ImmutableKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleAdvConstants;
import com.valmerel.io.btle.api.core.BtUuid;

public final class DefaultBtleAdvServiceDataUuid16Codec extends AbstractSimpleDataCodec<IKeyValuePair<BtUuid, UBytes>> {

    public static final EByteOrder BYTE_ORDER = BtleAdvConstants.DEFAULT_BYTE_ORDER;

    @Override
    protected final void doEncode(final Object src, final DefaultByteArrEncoder encoder) throws CodecException {
        final IKeyValuePair<BtUuid, UBytes> kvp = (IKeyValuePair<BtUuid, UBytes>) src;
        final BtUuid uuid = kvp.getKey();
        // Only a 16-bit UUID fits the two-byte key; null or a longer UUID throws
        // InvalidInputException before anything is written.
        if ((uuid == null) || (!uuid.isUuid16())) {
            throw new InvalidInputException("invalid uuid: " + uuid);
        }
        final UBytes data = kvp.getValue();
        encoder.addUInt16(uuid.getUuid16Value(), BYTE_ORDER);
        // Null or empty data writes just the two UUID bytes.
        if ((data != null) && (data.length() > 0)) {
            encoder.addByteArr(data);
        }
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
        // Fewer than two bytes fails here, before any read.
        doAssertBytesAvailable(decoder, (1 * 2)); // 16-bit uuid
        final BtUuid uuid = BtUuid.fromUuid16Value(decoder.readUInt16(BYTE_ORDER));
        final int remainingBytesCount = decoder.getRemaining();
        final UBytes data;
        if (remainingBytesCount > 0) {
            data = decoder.readUBytes(remainingBytesCount);
        }
        else {
            // With nothing after the UUID, the value is the empty constant rather than null, so
            // decode always gives a non-null value.
            data = UBytes.EMPTY;
        }
        return new ImmutableKeyValuePair<BtUuid, UBytes>(uuid, data);
    }

}
