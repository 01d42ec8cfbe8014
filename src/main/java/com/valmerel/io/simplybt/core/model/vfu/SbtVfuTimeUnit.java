package com.valmerel.io.simplybt.core.model.vfu;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Time unit of a validity-from-first-use period. Only the constants below exist, since the
 * constructor is private.
 *
 * @see SbtVfuProfile
 */
public final class SbtVfuTimeUnit extends AbstractSimplePojo {

    public static final SbtVfuTimeUnit SECONDS = new SbtVfuTimeUnit(0X00);
    public static final SbtVfuTimeUnit MINUTES = new SbtVfuTimeUnit(0X01);
    public static final SbtVfuTimeUnit HOURS   = new SbtVfuTimeUnit(0X02);
    public static final SbtVfuTimeUnit DAYS    = new SbtVfuTimeUnit(0X03);

    private final int value;

    private SbtVfuTimeUnit(int v) {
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
