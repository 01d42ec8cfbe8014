/*
 * Pairs an image's firmware info with its bytes; both are required. The size is read from the byte
 * array rather than stored, so it always matches the data.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A firmware image to be sent to a device, with the firmware info it carries.
 *
 * @see SbtDeviceFwUpdateStartRequest
 */
public final class SbtDeviceFirmware extends AbstractSimplePojo {

    private final SbtDeviceFirmwareInfo info;
    private final UBytes data;

    public SbtDeviceFirmware(SbtDeviceFirmwareInfo info, UBytes data) throws IllegalArgumentException {
        if (info == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.info = info;
        this.data = data;
    }

    public final SbtDeviceFirmwareInfo getInfo() {
        return info;
    }

    public final UBytes getData() {
        return data;
    }

    /**
     * Computed on each call from the held bytes; for example, a 1024-byte image gives 1024.
     */
    public final int getDataSize() {
        return data.length();
    }

}
