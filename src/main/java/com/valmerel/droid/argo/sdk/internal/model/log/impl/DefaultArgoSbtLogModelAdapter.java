package com.valmerel.droid.argo.sdk.internal.model.log.impl;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntry;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * ARGO model adapter
 * <p>
 * A log read response carries its entries as one block of raw data, all entries of the same size.
 * Each entry starts with its list code (1 byte), event code (1 byte), timestamp (4 bytes,
 * big-endian seconds since the epoch) and battery level (1 byte); the remaining bytes identify the
 * user and are given as hex text.
 */
public final class DefaultArgoSbtLogModelAdapter {

    private static final int ENTRY_HEADER_SIZE = 7;

    public DefaultArgoSbtLogModelAdapter() {
        super();
    }

    /**
     * @param startIndex index of the first entry of the block in the device log
     * @return <code>null</code> if <code>src</code> is <code>null</code>
     * @throws IllegalArgumentException if the entry data does not split into the sent entries
     */
    public final ArgoLogEntriesBlock wrapLogEntriesBlock(final int startIndex, final SbtLogEntriesReadResponse src)
            throws IllegalArgumentException {

        if (null == src) {
            return null;
        }

        final int sent = src.getSent();
        final UBytes data = src.getEntriesData();
        final List<ArgoLogEntry> entries = new ArrayList<ArgoLogEntry>(sent);

        if (sent > 0) {
            // Every entry has the same size, so the data length must be a multiple of the count.
            if ((data.length() % sent) != 0) {
                throw new IllegalArgumentException("invalid log data - length: " + data.length() + ", entries: " + sent);
            }
            final int entrySize = data.length() / sent;
            if (entrySize < ENTRY_HEADER_SIZE) {
                throw new IllegalArgumentException("invalid log data - entry size: " + entrySize);
            }
            for (int i = 0; i < sent; ++i) {
                entries.add(doDecodeEntry(data.toArray(i * entrySize, entrySize)));
            }
        }

        return new SbtArgoLogEntriesBlock(startIndex, src.getRemaining() > 0, entries);
    }

    private static SbtArgoLogEntry doDecodeEntry(final byte[] entryData) {
        final int listCode = entryData[0] & 0xFF;
        final int eventCode = entryData[1] & 0xFF;
        final long timestampSec =
                ((long) (entryData[2] & 0xFF) << 24)
                | ((long) (entryData[3] & 0xFF) << 16)
                | ((long) (entryData[4] & 0xFF) << 8)
                | ((long) (entryData[5] & 0xFF));
        final int battery = entryData[6] & 0xFF;

        final byte[] userData = new byte[entryData.length - ENTRY_HEADER_SIZE];
        System.arraycopy(entryData, ENTRY_HEADER_SIZE, userData, 0, userData.length);
        final String userInfo = HexStringUtils.ubyteArrToSimpleHexString(userData);

        return new SbtArgoLogEntry(listCode, eventCode, timestampSec * 1000L, battery, userInfo, "");
    }

}
