package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * A block of decoded configuration parameter keys. Invalid counts the entries the device sent
 * that could not be decoded and are left out of the array.
 *
 * @see SbtCfgReadTlvResponse
 */
public final class SbtCfgParamKeysReadResponse extends AbstractSimplePojo {

    private final SbtCfgParamTypedKey[] paramKeys;
    private final int invalid;
    private final int remaining;

    public SbtCfgParamKeysReadResponse(SbtCfgParamTypedKey[] paramKeys, int invalid, int remaining) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(paramKeys);
        if (invalid < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (remaining < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.paramKeys = paramKeys.clone();
        this.invalid = invalid;
        this.remaining = remaining;
    }

    /**
     * Returns a copy of the decoded keys.
     */
    public final SbtCfgParamTypedKey[] getParamKeys() {
        return paramKeys.clone();
    }

    public final int getRemaining() {
        return remaining;
    }

}
