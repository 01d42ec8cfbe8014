package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A block of configuration parameter infos as read by the legacy command, not yet decoded: how
 * many infos were sent, how many are left to read, and the info data.
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.codec.SbtCfgParamsReadResponseCodec
 */
public final class SbtCfgParamsRawReadResponse extends AbstractSimplePojo {

    private final int sent;
    private final int remaining;
    private final UBytes infoData;

    public SbtCfgParamsRawReadResponse(int sent, int remaining, UBytes infoData) throws IllegalArgumentException {
        if (sent < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (remaining < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (infoData == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.sent = sent;
        this.remaining = remaining;
        this.infoData = infoData;
    }

    public final int getSent() {
        return sent;
    }

    public final int getRemaining() {
        return remaining;
    }

    public final UBytes getInfoData() {
        return infoData;
    }

}
