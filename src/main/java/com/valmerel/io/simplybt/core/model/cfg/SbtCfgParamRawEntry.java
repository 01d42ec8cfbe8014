package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A configuration parameter key with its value already encoded, as sent by the legacy write
 * command.
 *
 * @see com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdCfgWriteRequestCodec
 */
public final class SbtCfgParamRawEntry extends AbstractSimplePojo {

    private final SbtCfgParamKey key;
    private final UBytes data;

    public SbtCfgParamRawEntry(SbtCfgParamKey key, UBytes data) throws IllegalArgumentException {
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.key = key;
        this.data = data;
    }

    public final SbtCfgParamKey getKey() {
        return key;
    }

    public final UBytes getData() {
        return data;
    }

}
