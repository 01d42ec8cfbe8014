package com.valmerel.io.simplybt.core.model.open;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Reply to the legacy open command, held as the raw bytes received.
 *
 * @see com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdOpenResponseCodec
 */
public final class SbtOpenResponse extends AbstractSimplePojo {

    private final UBytes data;

    public SbtOpenResponse(UBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.data = data;
    }

    public final UBytes getData() {
        return this.data;
    }

}
