/*
 * Fixed set of battery level codes: seven shared constants numbered 0x00 to 0x06. Each holds its
 * integer code, which getValue returns and toString renders as a one-byte hex string. No other
 * instances can be created, so a code outside 0..6 has no object in this class.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Battery level code of the system state, three bits wide. Only the constants below exist, since
 * the constructor is private.
 *
 * @see SbtDeviceSystemState
 */
public final class SbtDeviceBatteryLevel extends AbstractSimplePojo {

    public static final SbtDeviceBatteryLevel LEVEL_OK                 = new SbtDeviceBatteryLevel(0X00);
    public static final SbtDeviceBatteryLevel LEVEL_LOW                = new SbtDeviceBatteryLevel(0X01);
    public static final SbtDeviceBatteryLevel LEVEL_VERY_LOW           = new SbtDeviceBatteryLevel(0X02);
    public static final SbtDeviceBatteryLevel LEVEL_CRITICAL           = new SbtDeviceBatteryLevel(0X03);
    public static final SbtDeviceBatteryLevel NOT_AVAILABLE            = new SbtDeviceBatteryLevel(0X04);
    public static final SbtDeviceBatteryLevel MEASUREMENT_REQUIRED     = new SbtDeviceBatteryLevel(0X05);
    public static final SbtDeviceBatteryLevel PERMANENT_POWERED_DEVICE = new SbtDeviceBatteryLevel(0X06);

    private final int value;

    /**
     * Private, so the seven constants above are the only instances; the value needs no range check
     * because only those literals reach it.
     */
    private SbtDeviceBatteryLevel(int v) {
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
