package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Time zone configuration as sent to a device unchanged: one or more TLVs already encoded, e.g.
 * tag 0x01 holding the standard UTC offset and the daylight-saving shift in minutes.
 *
 * @see com.valmerel.io.simplybt.core.model.info.SbtInfoClient
 */
public final class SbtTzConfigRawData extends AbstractSimplePojo {

    private final UBytes data;

    public SbtTzConfigRawData(UBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.data = data;
    }

    public final UBytes getData() {
        return this.data;
    }

}
