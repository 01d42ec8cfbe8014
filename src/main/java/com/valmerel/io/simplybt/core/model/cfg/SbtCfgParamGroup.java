/*
 * Holds a configuration parameter's group number, checked to one unsigned byte when built;
 * toString prints it as a hex byte.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Group of a configuration parameter, an unsigned byte.
 *
 * @see SbtCfgParamInfo
 */
public final class SbtCfgParamGroup extends AbstractSimplePojo {

    private final int value;

    public SbtCfgParamGroup(int v) throws IllegalArgumentException {
        // Values outside 0..255, such as 256 or -1, are refused with IllegalArgumentException.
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
