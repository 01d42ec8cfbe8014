/*
 * Holds a notification's bytes exactly as received, rejecting only null. The TLV and user ID
 * decoders take it as input.
 */
package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Data of a notification as read from the device, undecoded.
 *
 * @see com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationTlvDataCodec
 */
public final class SbtNotificationRawData extends AbstractSimplePojo {

    private final UBytes data;

    public SbtNotificationRawData(UBytes data) throws IllegalArgumentException {
        // Empty data is allowed; only null is refused.
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.data = data;
    }

    public final UBytes getData() {
        return this.data;
    }

}
