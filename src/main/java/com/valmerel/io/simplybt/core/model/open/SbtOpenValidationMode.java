package com.valmerel.io.simplybt.core.model.open;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * How the device validates the credential that comes with an open command.
 * Only the constants below exist, since the constructor is private.
 *
 * @see com.valmerel.io.simplybt.core.model.open.codec.SbtOpenValidationModeTlvCodec
 */
public final class SbtOpenValidationMode extends AbstractSimplePojo {

    public static final SbtOpenValidationMode WHITELIST_CREDENTIAL = new SbtOpenValidationMode(0X00);
    public static final SbtOpenValidationMode VIRTUAL_CREDENTIAL = new SbtOpenValidationMode(0X01);
    public static final SbtOpenValidationMode CREDENTIAL_LESS = new SbtOpenValidationMode(0X02);
    public static final SbtOpenValidationMode WHITELIST_CARRIED_CREDENTIAL_BT_GW = new SbtOpenValidationMode(0X03);
    public static final SbtOpenValidationMode WHITELIST_CARRIED_CREDENTIAL_BT_READER = new SbtOpenValidationMode(0X04);

    private final int value;

    private SbtOpenValidationMode(int v) {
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
