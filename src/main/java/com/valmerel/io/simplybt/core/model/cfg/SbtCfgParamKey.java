/*
 * Wraps a parameter key checked to the unsigned 16-bit range on construction; the value is fixed
 * afterwards and printed as hex.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Key of a configuration parameter, an unsigned 16-bit value.
 *
 * @see SbtCfgParamInfo
 */
public final class SbtCfgParamKey extends AbstractSimplePojo {

    private final int value;

    public SbtCfgParamKey(int v) throws IllegalArgumentException {
        // Bounds are inclusive: 0 and 65535 pass, while -1 and 65536 throw.
        if (v < 0 || v > 0XFFFF) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return HexStringUtils.uint16ToHexString(this.value);
    }

}
