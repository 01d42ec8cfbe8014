/*
 * Pairs a configuration parameter key with its typed value; the constructor refuses null for
 * either, so both getters never return null.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * A configuration parameter key with a typed value, as written to a device.
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.codec.SbtCfgParamEntryEncoder
 */
public final class SbtCfgParamEntry extends AbstractSimplePojo {

    private final SbtCfgParamKey key;
    private final SbtCfgParamTypedValue value;

    public SbtCfgParamEntry(SbtCfgParamKey key, SbtCfgParamTypedValue value) throws IllegalArgumentException {
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Both checks run before any field is set, and either null throws the same
        // IllegalArgumentException.
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.key = key;
        this.value = value;
    }

    public final SbtCfgParamKey getKey() {
        return key;
    }

    public final SbtCfgParamTypedValue getValue() {
        return value;
    }

}
