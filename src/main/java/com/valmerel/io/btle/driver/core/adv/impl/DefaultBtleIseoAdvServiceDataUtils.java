/*
 * Extracts the service-specific record from advertising data. The public method takes the service
 * data entry keyed by a 16-bit UUID and accepts it only when that UUID equals
 * BtleIseoAdvServiceData.DEFAULT_SERVICE_DATA_UUID16. It then decodes the remaining bytes with a
 * codec owned by this helper, and every failure path other than a null argument yields null.
 */
package com.valmerel.io.btle.driver.core.adv.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleIseoAdvServiceData;
import com.valmerel.io.btle.api.adv.IBtleIseoAdvServiceDataUtils;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleIseoAdvServiceDataCodec;

public final class DefaultBtleIseoAdvServiceDataUtils implements IBtleIseoAdvServiceDataUtils {
    private final DefaultBtleIseoAdvServiceDataCodec codec;

    public DefaultBtleIseoAdvServiceDataUtils() {
        // The public constructor always supplies a fresh codec.
        this(new DefaultBtleIseoAdvServiceDataCodec());
    }

    private DefaultBtleIseoAdvServiceDataUtils(
        DefaultBtleIseoAdvServiceDataCodec codec
    ) throws IllegalArgumentException {
        this.codec = codec;
    }

    private BtleIseoAdvServiceData safeParseAdvEntry(
        UBytes rawAdvServiceData
    ) throws IllegalArgumentException {
        if (rawAdvServiceData == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            // Decoding errors become null, so callers see absent and malformed data alike.
            return this.codec.decode(rawAdvServiceData);
        } catch (CodecException e) {
            return null;
        }
    }

    @Override
    public final BtleIseoAdvServiceData safeParseAdvEntry(DefaultBtleAdvData advData)
        throws IllegalArgumentException {
        if (advData == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        IKeyValuePair<BtUuid, UBytes> uuid16ServiceData =
            advData.getServiceDataUuid16();
        // Null here covers both a missing service-data entry and one the provider's codec could
        // not decode.
        if (uuid16ServiceData == null) {
            return null;
        }
        if (
            BtleIseoAdvServiceData.DEFAULT_SERVICE_DATA_UUID16.
            equals(uuid16ServiceData.getKey())
        ) {
            // Only the value bytes after the UUID are decoded; service data under any other UUID
            // falls through to null.
            return this.safeParseAdvEntry(uuid16ServiceData.getValue());
        }
        return null;
    }
}
