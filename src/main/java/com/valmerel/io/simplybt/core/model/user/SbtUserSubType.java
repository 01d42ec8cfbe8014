/*
 * Wraps an 8-bit user subtype code and predefines named codes: 0x03 to 0x05 for RFID kinds and
 * 0x10 to 0x15 for Bluetooth kinds. The constructor is public, so any value from 0 to 255 can be
 * wrapped, not just the named ones. toString prints the value as hex through HexStringUtils.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public final class SbtUserSubType extends AbstractSimplePojo {

    public static final SbtUserSubType RFID_ISEO         = new SbtUserSubType(0X03);
    public static final SbtUserSubType RFID_GENERIC      = new SbtUserSubType(0X04);
    public static final SbtUserSubType RFID_ISEO_DESFIRE = new SbtUserSubType(0X05);

    public static final SbtUserSubType BT_SMARTPHONE     = new SbtUserSubType(0X10);
    public static final SbtUserSubType BT_GATEWAY        = new SbtUserSubType(0X11);
    public static final SbtUserSubType BT_RC             = new SbtUserSubType(0X12);
    public static final SbtUserSubType BT_READER         = new SbtUserSubType(0X13);
    public static final SbtUserSubType BT_LOCK           = new SbtUserSubType(0X14);
    public static final SbtUserSubType BT_UWB_ANCHOR     = new SbtUserSubType(0X15);

    private final int value;

    /**
     * Values outside 0 to 0xFF, such as -1 or 256, throw IllegalArgumentException.
     */
    public SbtUserSubType(int v) throws IllegalArgumentException {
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
