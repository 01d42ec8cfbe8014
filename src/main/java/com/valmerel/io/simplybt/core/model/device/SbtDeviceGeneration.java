package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Hardware generation of the device, carried in the protocol info. Only the constants below exist,
 * since the constructor is private.
 *
 * @see SbtDeviceProtocolInfo
 */
public final class SbtDeviceGeneration extends AbstractSimplePojo {

    public static final SbtDeviceGeneration GEN_1 = new SbtDeviceGeneration(0X00);
    public static final SbtDeviceGeneration GEN_2 = new SbtDeviceGeneration(0X01);
    public static final SbtDeviceGeneration GEN_3 = new SbtDeviceGeneration(0X02);

    private final int value;

    private SbtDeviceGeneration(int v) {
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
