/*
 * Wraps an unsigned 8-bit role code, checked to 0..255 on construction, and renders it as hex
 * through HexStringUtils.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * A LE role.
 */
public final class BtleDeviceRole extends AbstractSimplePojo {

    // the predefined roles are created once at class load
    static {
        new BtleDeviceRole(0);
        new BtleDeviceRole(1);
        new BtleDeviceRole(2);
        new BtleDeviceRole(3);
    }

    /**
     * Final, so an instance's role code cannot change after construction.
     */
    private final int value;

    public BtleDeviceRole(final int value) throws IllegalArgumentException {

        // Values outside one unsigned byte fail here; for example, 300 throws while 3 is accepted.
        if ((value < 0) || (value > 255))
            throw new IllegalArgumentException("argument out of range (UINT8)");

        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return HexStringUtils.uint8ToHexString(value);
    }
}
