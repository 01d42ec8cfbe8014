package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Operational mode of the device, two bits of the system state. Only the constants below exist,
 * since the constructor is private.
 *
 * @see SbtDeviceSystemState
 */
public final class SbtDeviceOperationalMode extends AbstractSimplePojo {

    public static final SbtDeviceOperationalMode NORMAL  = new SbtDeviceOperationalMode(0X00);
    public static final SbtDeviceOperationalMode MASTER  = new SbtDeviceOperationalMode(0X01);
    public static final SbtDeviceOperationalMode OFFLINE = new SbtDeviceOperationalMode(0X02);

    private final int value;

    private SbtDeviceOperationalMode(int v) {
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
