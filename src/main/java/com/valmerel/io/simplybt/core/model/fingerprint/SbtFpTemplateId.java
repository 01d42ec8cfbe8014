package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * One-byte ID of a fingerprint template slot of a user. Only the constants below exist.
 *
 * @see SbtFpTemplateDataBlock
 */
public final class SbtFpTemplateId extends AbstractSimplePojo {

    public static final SbtFpTemplateId TEMPLATE_1 = new SbtFpTemplateId(0X01);
    public static final SbtFpTemplateId TEMPLATE_2 = new SbtFpTemplateId(0X02);

    private final int value;

    private SbtFpTemplateId(int v) {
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
