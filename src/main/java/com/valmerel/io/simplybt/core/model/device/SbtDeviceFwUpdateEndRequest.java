package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Request that closes a firmware update, carrying the checksum computed over the whole image.
 *
 * @see SbtDeviceFwUpdateStartRequest
 */
public final class SbtDeviceFwUpdateEndRequest extends AbstractSimplePojo {

    private final UBytes crc;

    public SbtDeviceFwUpdateEndRequest(UBytes crc) throws IllegalArgumentException {
        if (crc == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.crc = crc;
    }

    public final UBytes getCrc() {
        return crc;
    }

}
