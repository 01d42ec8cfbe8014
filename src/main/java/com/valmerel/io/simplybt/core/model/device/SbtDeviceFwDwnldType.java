/*
 * Holds an unsigned byte code checked to lie in 0..255. TYPE_1 is a shared constant for code 0x01,
 * but the public constructor also accepts any other byte value.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * One-byte firmware download type of a download info entry.
 *
 * @see SbtDeviceFwDwnldInfo
 */
public final class SbtDeviceFwDwnldType extends AbstractSimplePojo {

    public static final SbtDeviceFwDwnldType TYPE_1 = new SbtDeviceFwDwnldType(0X01);

    private final int value;

    public SbtDeviceFwDwnldType(int v) throws IllegalArgumentException {
        // Both ends are inclusive: 0xFF passes, while 0x100 and any negative value throw.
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
