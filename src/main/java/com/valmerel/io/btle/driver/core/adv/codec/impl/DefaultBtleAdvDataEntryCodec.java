/*
 * Encodes and decodes the advertising payload as a run of entries, each written as one length
 * byte, one type byte and the entry data. The length byte counts the type byte plus the data.
 * Decoding reads it to know how far each entry reaches, and stops at the end of the input or at a
 * zero length.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.OutputTooLargeException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.adv.BtleAdvEntry;

import java.util.ArrayList;
import java.util.List;

public final class DefaultBtleAdvDataEntryCodec extends AbstractSimpleDataCodec<BtleAdvEntry[]> {

    @Override
    protected final void doEncode(final Object src, final DefaultByteArrEncoder encoder) throws CodecException {
        for (BtleAdvEntry entry : ((BtleAdvEntry[]) src)) {
            final int advType = entry.getType();
            final UBytes advData = entry.getRawData();
            // Plus one for the type byte: an entry of type 0x09 with 5 data bytes gets length 6
            // and takes 7 bytes in total.
            final int advLength = (advData.length() + 1);
            // The length must fit one unsigned byte, so data longer than 254 bytes cannot be
            // encoded.
            if ((advLength < 0) || (advLength > 0xff)) {
                throw new OutputTooLargeException("buffer overflow - entry type: " + advType);
            }
            encoder.addUInt8(advLength);
            encoder.addUInt8(advType);
            encoder.addByteArr(advData);
        }
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
        final List<BtleAdvEntry> toRet = new ArrayList<>();
        while (decoder.getRemaining() > 0) {
            final int advLength = decoder.readUInt8();
            // A zero length ends parsing; any bytes after it are left unread and are not treated
            // as entries.
            if (advLength == 0) {
                break;
            }
            // Checks that the type byte and the data covered by the length are still in the input
            // before reading them.
            doAssertBytesAvailable(decoder, advLength);
            final int advType = decoder.readUInt8();
            final int dataLength = (advLength - 1);
            final UBytes advData = decoder.readUBytes(dataLength);
            toRet.add(new BtleAdvEntry(advType, advData));
        }
        // No entries gives an empty array, never null.
        return toRet.isEmpty() ? new BtleAdvEntry[0] : toRet.toArray(new BtleAdvEntry[toRet.size()]);
    }

}
