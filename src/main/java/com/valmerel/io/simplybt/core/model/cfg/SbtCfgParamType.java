package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * One-byte type code of a configuration parameter value. The constants name the known codes; the
 * public constructor also accepts any other byte value, as read from a device.
 *
 * @see SbtCfgParamTypedValue
 */
public final class SbtCfgParamType extends AbstractSimplePojo {

    public static final SbtCfgParamType BOOLEAN               = new SbtCfgParamType(0);
    public static final SbtCfgParamType UINT8                 = new SbtCfgParamType(1);
    public static final SbtCfgParamType UINT16                = new SbtCfgParamType(2);
    public static final SbtCfgParamType UINT32                = new SbtCfgParamType(3);
    public static final SbtCfgParamType UBYTE_ARR             = new SbtCfgParamType(4);
    public static final SbtCfgParamType STRING                = new SbtCfgParamType(5);
    public static final SbtCfgParamType PASSWORD              = new SbtCfgParamType(6);
    public static final SbtCfgParamType STEP_UINT8            = new SbtCfgParamType(7);
    public static final SbtCfgParamType STEP_UINT16           = new SbtCfgParamType(8);
    public static final SbtCfgParamType STEP_UINT32           = new SbtCfgParamType(9);
    public static final SbtCfgParamType PICKER_UINT8          = new SbtCfgParamType(10);
    public static final SbtCfgParamType PICKER_UINT16         = new SbtCfgParamType(11);
    public static final SbtCfgParamType PICKER_UINT32         = new SbtCfgParamType(12);
    public static final SbtCfgParamType BOOLEAN_TRIGGER       = new SbtCfgParamType(13);
    public static final SbtCfgParamType TIME_PROFILE          = new SbtCfgParamType(14);
    public static final SbtCfgParamType PASSAGE_MODE_SCHEDULE = new SbtCfgParamType(15);
    public static final SbtCfgParamType VFU_PROFILE           = new SbtCfgParamType(16);

    private final int value;

    public SbtCfgParamType(int v) throws IllegalArgumentException {
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Equal codes are equal types, and STRING and PASSWORD are equal too: a password is held and
     * written as a string (the value factory makes a new value of either as a string). The hash code
     * stays that of the code, so the maps keyed by type keep their codecs and TLV tags apart.
     */
    @Override
    public final boolean equals(Object arg) {
        return super.equals(arg) || (isString() && (arg instanceof SbtCfgParamType) && ((SbtCfgParamType) arg).isString());
    }

    private boolean isString() {
        return (this.value == 5) || (this.value == 6);
    }

    @Override
    public final String toString() {
        return HexStringUtils.uint8ToHexString(this.value);
    }

}
