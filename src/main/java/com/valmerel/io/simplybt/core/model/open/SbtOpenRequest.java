package com.valmerel.io.simplybt.core.model.open;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Payload of the legacy open command, held as the raw bytes sent.
 *
 * @see com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdOpenRequestCodec
 */
public final class SbtOpenRequest extends AbstractSimplePojo {

    private final UBytes data;

    public SbtOpenRequest(UBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.data = data;
    }

    public final UBytes getData() {
        return this.data;
    }

}
