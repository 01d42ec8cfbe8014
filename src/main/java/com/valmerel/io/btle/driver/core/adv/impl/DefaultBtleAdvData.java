/*
 * Wraps one raw Bluetooth LE advertising payload and parses it lazily into AD entries the first
 * time any accessor runs. doParseEntries decodes the bytes once through the codec provider's entry
 * codec, records whether decoding succeeded, and indexes each entry's data by its AD type, joining
 * the data of repeated types. The getters look up fixed AD types in that map and decode them with
 * further codecs from the same provider. They return null when the type is absent or its decoding
 * fails. Equality, hash and text form rest only on the raw bytes.
 */
package com.valmerel.io.btle.driver.core.adv.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.ArrayUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleAdvEntry;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;

import java.nio.charset.Charset;
import java.util.HashMap;

public final class DefaultBtleAdvData implements IBtleAdvData {
    protected final UBytes rawAdvData;
    protected final DefaultBtleAdvDataCodecProvider codecProvider;
    /**
     * Three-state parse flag: null until the first parse, then TRUE or FALSE for the object's
     * whole life; any non-null value is what stops a second parse.
     */
    protected Boolean valid = null;
    protected BtleAdvEntry[] entries = null;
    /**
     * Maps AD type to that type's data; it stays empty when decoding failed, so every lookup then
     * finds nothing.
     */
    protected HashMap entriesMap = null;

    public DefaultBtleAdvData(
        UBytes advData,
        DefaultBtleAdvDataCodecProvider codecProvider
    ) throws IllegalArgumentException {
        if (codecProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (advData == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.codecProvider = codecProvider;
        this.rawAdvData = advData;
    }

    @Override
    public final boolean isValid() {
        // Parsing first guarantees the flag is non-null, so unboxing it on return cannot meet
        // null.
        this.doParseEntries();
        return this.valid;
    }

    @Override
    public final String getDeviceName() {
        this.doParseEntries();
        // AD type 0x09: complete local name
        UBytes deviceNameData = (UBytes) this.entriesMap.get(
            9
        );
        if (deviceNameData == null) {
            // AD type 0x08: shortened local name
            deviceNameData = (UBytes) this.entriesMap.get(
                8
            );
        }
        if (deviceNameData == null) {
            return null;
        }
        try {
            // The bytes are read as UTF-8; any runtime failure while building the string yields
            // null, the same as an absent name.
            return new String(
                deviceNameData.toArray(),
                Charset.forName("UTF-8")
            );
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public final IKeyValuePair<BtUuid, UBytes> getServiceDataUuid16() {
        this.doParseEntries();
        // AD type 0x16: service data with 16-bit UUID
        UBytes serviceDataUuid16Data = (UBytes) this.entriesMap.get(
            22
        );
        if (serviceDataUuid16Data == null) {
            return null;
        }
        try {
            // The codec splits the entry's data into a UUID key and the remaining service bytes;
            // malformed data gives null rather than an exception.
            return codecProvider.getServiceDataUuid16Codec()
            .decode(serviceDataUuid16Data);
        } catch (CodecException e) {
            return null;
        }
    }

    @Override
    public final int[] getServiceUuid16ValueArr() {
        this.doParseEntries();
        // AD type 0x03: complete list of 16-bit service UUIDs
        UBytes serviceUuid16ValArrData = (UBytes) this.entriesMap.get(
            3
        );
        if (serviceUuid16ValArrData == null) {
            // AD type 0x02: incomplete list of 16-bit service UUIDs
            serviceUuid16ValArrData = (UBytes) this.entriesMap.get(
                2
            );
        }
        if (serviceUuid16ValArrData == null) {
            return null;
        }
        try {
            return codecProvider.getServiceUuid16ValuesCodec()
            .decode(serviceUuid16ValArrData);
        } catch (CodecException e) {
            return null;
        }
    }

    @Override
    public final BtUuid[] getServiceUuid16Arr() {
        // Reuses the int decoding, so its null (no list entry, or data that could not be decoded)
        // passes straight through as null.
        int[] serviceUuid16ValArr = this.getServiceUuid16ValueArr();
        if (serviceUuid16ValArr == null) {
            return null;
        }
        BtUuid[] serviceUuid16Arr = new BtUuid[serviceUuid16ValArr.length];
        for (int i = 0; i < serviceUuid16ValArr.length; i += 1) {
            // Each 16-bit value becomes a BtUuid at the same index, keeping the advertised order.
            serviceUuid16Arr[i] = BtUuid.fromUuid16Value(serviceUuid16ValArr[i]);
        }
        return serviceUuid16Arr;
    }

    private void doParseEntries() {
        // The check runs under the parse's lock, so a second caller waits for the first parse
        // instead of reading the flag or the map before they are set.
        synchronized (this) {
            if (this.valid != null) {
                return;
            }
            // The flag is set to FALSE and the map created before decoding, so a failed decode
            // still leaves a non-null flag and an empty usable map, and is never retried.
            this.valid = Boolean.FALSE;
            this.entriesMap = new HashMap();
            try {
                this.entries = this.codecProvider.getAdvEntryCodec().decode(
                    this.rawAdvData
                );
                this.valid = Boolean.TRUE;
            } catch (CodecException e) {
                return;
            }
            // Reached only after a successful decode, so entries is non-null here.
            for (BtleAdvEntry entrie : this.entries) {
                UBytes replaced = (UBytes) this.entriesMap.put(
                    entrie.getType(),
                    entrie.getRawData()
                );
                // A repeated AD type keeps one map entry holding both payloads in arrival order:
                // type 3 seen with 0A 18 and then with 0F 18 ends as 0A 18 0F 18.
                if (replaced != null) {
                    // merge data...
                    UBytes merged = UBytes.createUnsafe(
                        ArrayUtils.append(
                            replaced.toArray(),
                            entrie.getRawData().toArray()
                        )
                    );
                    this.entriesMap.put(entrie.getType(), merged);
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Matches equals, which also compares only the raw bytes; parsed state plays no part.
        return this.rawAdvData.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // An exact class match is required, so an object of any other class is never equal.
        if (getClass().equals(o.getClass()) == false) {
            return false;
        }
        UBytes advData = ((DefaultBtleAdvData) o).rawAdvData;
        return this.rawAdvData.equals(advData);
    }

    @Override
    public final String toString() {
        return this.rawAdvData.toString();
    }
}
