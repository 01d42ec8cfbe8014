/*
 * Defines the six user types as constants with codes 0 to 5. The constructor is private, so no
 * other instance can be created, and toString prints the code as hex.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public final class SbtUserType extends AbstractSimplePojo {

    public static final SbtUserType RFID        = new SbtUserType(0X00);
    public static final SbtUserType BLUETOOTH   = new SbtUserType(0X01);
    public static final SbtUserType PIN         = new SbtUserType(0X02);
    public static final SbtUserType INVITATION  = new SbtUserType(0X03);
    public static final SbtUserType FINGERPRINT = new SbtUserType(0X04);
    public static final SbtUserType ACCOUNT     = new SbtUserType(0X05);

    private final int value;

    private SbtUserType(int v) {
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    /**
     * Other classes treat this number as the identity of a type: SbtUserListsInfo uses it as an
     * array index, and SbtUserLogNotifRegistration compares it to detect Bluetooth users.
     */
    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return HexStringUtils.uint8ToHexString(this.value);
    }

}
