/*
 * Wraps one byte of flag bits, checked to 0..255 on construction; each is...() accessor tests a
 * single bit through isEnabled, and toString prints the byte in hex.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * One-byte flag mask of a configuration parameter: bit 0 writable, bit 1 locked, bit 2 hidden,
 * bit 3 system critical, bit 4 developer mode.
 *
 * @see SbtCfgParamInfo
 */
public final class SbtCfgParamFlags extends AbstractSimplePojo {

    private final int value;

    public SbtCfgParamFlags(int v) throws IllegalArgumentException {
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    private boolean isEnabled(int bit) {
        // Bit numbers must be 0..7; the accessors use only 0..4, so bits 5 to 7 have no accessor.
        ArgUtils.assertInRange(bit, 0, 7);
        // Tests one bit by masking; for example value 0x05 has bits 0 and 2 set, so isWritable and
        // isHidden are true and isLocked is false.
        return (value & (1 << bit)) != 0;
    }

    public final boolean isWritable() {
        return isEnabled(0);
    }

    public final boolean isLocked() {
        return isEnabled(1);
    }

    public final boolean isHidden() {
        return isEnabled(2);
    }

    public final boolean isSystemCritical() {
        return isEnabled(3);
    }

    public final boolean isDeveloperMode() {
        return isEnabled(4);
    }

    @Override
    public final String toString() {
        return HexStringUtils.uint8ToHexString(this.value);
    }

}
