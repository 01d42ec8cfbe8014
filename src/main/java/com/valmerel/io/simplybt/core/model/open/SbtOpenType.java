package com.valmerel.io.simplybt.core.model.open;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * What an open command does: a plain opening, or switching the passage or VIP mode.
 * Only the constants below exist, since the constructor is private.
 *
 * @see com.valmerel.io.simplybt.core.model.open.codec.SbtOpenTypeTlvCodec
 */
public final class SbtOpenType extends AbstractSimplePojo {

    public static final SbtOpenType NORMAL = new SbtOpenType(0X00);
    public static final SbtOpenType PASSAGE_MODE_ON = new SbtOpenType(0X01);
    public static final SbtOpenType PASSAGE_MODE_OFF = new SbtOpenType(0X02);
    public static final SbtOpenType PASSAGE_MODE_TOGGLE = new SbtOpenType(0X03);
    public static final SbtOpenType VIP_MODE_ON = new SbtOpenType(0X04);
    public static final SbtOpenType VIP_MODE_OFF = new SbtOpenType(0X05);
    public static final SbtOpenType VIP_MODE_TOGGLE = new SbtOpenType(0X06);

    private final int value;

    private SbtOpenType(int v) {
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
