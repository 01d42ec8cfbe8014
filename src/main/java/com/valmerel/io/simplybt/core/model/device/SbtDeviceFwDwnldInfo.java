package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * One firmware download info entry: the firmware it names and how it is to be downloaded. Both
 * are mandatory.
 *
 * @see com.valmerel.io.simplybt.core.model.device.codec.tlv.SbtDeviceFwDwnldInfoTlvCodec
 */
public final class SbtDeviceFwDwnldInfo extends AbstractSimplePojo {

    private final SbtDeviceFirmwareInfo firmwareInfo;
    private final SbtDeviceFwDwnldType dwnldType;

    public SbtDeviceFwDwnldInfo(SbtDeviceFirmwareInfo firmwareInfo, SbtDeviceFwDwnldType dwnldType)
            throws IllegalArgumentException {
        if (firmwareInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (dwnldType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.firmwareInfo = firmwareInfo;
        this.dwnldType = dwnldType;
    }

    public final SbtDeviceFirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public final SbtDeviceFwDwnldType getDwnldType() {
        return dwnldType;
    }

}
