package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * FIXME IMPLEMENT
 * @see IBtleIseoAdvServiceDataUtils
 */
public final class BtleAdvFlags extends AbstractSimplePojo {

    // FIXME implement bitmask, for every flag defined, add lenient boolean getter -> source from IBtleIseoAdvServiceDataUtils

    // the empty flag set is created once at class load
    static {
        new BtleAdvFlags(0);
    }

    private final int value;

    /**
     * Any int is accepted here; no range check is applied, unlike BtleDeviceRole.
     */
    public BtleAdvFlags(final int value) throws IllegalArgumentException {

        if (Integer.valueOf(value) == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        // Rendered as a UINT8 hex string, the same format BtleDeviceRole uses.
        return HexStringUtils.uint8ToHexString(value);
    }
}
