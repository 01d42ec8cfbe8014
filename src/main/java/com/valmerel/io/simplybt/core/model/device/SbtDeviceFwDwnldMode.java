/*
 * Wraps one unsigned byte, checked to lie in 0..255 on construction, and toString renders it as
 * hex.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * One-byte mode sent with the enter-download-mode command.
 *
 * @see com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceFwDwnldModeCodec
 */
public final class SbtDeviceFwDwnldMode extends AbstractSimplePojo {

    private final int value;

    public SbtDeviceFwDwnldMode(int v) throws IllegalArgumentException {
        // Both ends are inclusive: 0 and 255 pass, while -1 and 256 throw
        // IllegalArgumentException.
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return HexStringUtils.uint8ToHexString(this.value);
    }

}
