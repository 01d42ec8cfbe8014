/*
 * Pairs a parameter key with the type of its value; both are required and fixed once built.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Key of a configuration parameter together with the type of its value.
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamTypedKeyTlvCodec
 */
public final class SbtCfgParamTypedKey extends AbstractSimplePojo {

    private final SbtCfgParamType type;
    private final SbtCfgParamKey key;

    public SbtCfgParamTypedKey(SbtCfgParamType type, SbtCfgParamKey key) throws IllegalArgumentException {
        // Type and key are checked separately but throw the same message, so the message does not
        // tell which argument was null.
        if (type == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // No copies are taken: both classes are final and hold only a final int.
        this.type = type;
        this.key = key;
    }

    public final SbtCfgParamType getType() {
        return type;
    }

    public final SbtCfgParamKey getKey() {
        return key;
    }

}
