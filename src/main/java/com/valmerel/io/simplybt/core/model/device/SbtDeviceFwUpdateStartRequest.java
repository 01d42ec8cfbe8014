package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Request that opens a firmware update: the info of the firmware to be sent and its size in
 * bytes.
 *
 * @see SbtDeviceFwUpdateDataBlock
 * @see SbtDeviceFwUpdateEndRequest
 */
public final class SbtDeviceFwUpdateStartRequest extends AbstractSimplePojo {

    private final SbtDeviceFirmwareInfo firmwareInfo;
    private final int dataSize;

    public SbtDeviceFwUpdateStartRequest(SbtDeviceFirmwareInfo firmwareInfo, int dataSize)
            throws IllegalArgumentException {
        if (firmwareInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (dataSize < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.firmwareInfo = firmwareInfo;
        this.dataSize = dataSize;
    }

    public final SbtDeviceFirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public final int getDataSize() {
        return dataSize;
    }

}
