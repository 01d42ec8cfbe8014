/*
 * Closed set of template formats. Because the constructor is private, the five constants are the
 * only instances this class creates, one per code 0x01..0x05.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * One-byte format of fingerprint templates. Only the constants below exist.
 *
 * @see SbtFpTemplateUserData
 */
public final class SbtFpTemplateType extends AbstractSimplePojo {

    public static final SbtFpTemplateType ANSI_378 = new SbtFpTemplateType(0X01);
    public static final SbtFpTemplateType ISO_19794_2_500B = new SbtFpTemplateType(0X02);
    public static final SbtFpTemplateType ISO_19794_2_600B = new SbtFpTemplateType(0X03);
    public static final SbtFpTemplateType ISO_19794_2_VAR = new SbtFpTemplateType(0X04);
    public static final SbtFpTemplateType UNION = new SbtFpTemplateType(0X05);

    private final int value;

    private SbtFpTemplateType(int v) {
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        // Prints the code as a hex byte, as the other one-byte code types in this package do.
        return HexStringUtils.uint8ToHexString(this.value);
    }

}
