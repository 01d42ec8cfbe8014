package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * A block of decoded configuration parameter infos. Transferred counts every entry the device sent, including the
 * invalid ones that could not be decoded and are left out of the array.
 *
 * @see SbtCfgReadTlvResponse
 */
public final class SbtCfgParamsReadResponse extends AbstractSimplePojo {

    private final SbtCfgParamInfo[] paramInfos;
    private final int invalid;
    private final int remaining;

    public SbtCfgParamsReadResponse(SbtCfgParamInfo[] paramInfos, int invalid, int remaining) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(paramInfos);
        if (invalid < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (remaining < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.paramInfos = paramInfos.clone();
        this.invalid = invalid;
        this.remaining = remaining;
    }

    /**
     * Returns a copy of the decoded infos.
     */
    public final SbtCfgParamInfo[] getParamInfos() {
        return paramInfos.clone();
    }

    public final int getParamInfosCount() {
        return paramInfos.length;
    }

    /**
     * Returns the first info, as used when a single parameter was read.
     *
     * @throws IllegalStateException If the response holds no info.
     */
    public final SbtCfgParamInfo getParamInfo() throws IllegalStateException {
        if (paramInfos.length == 0) {
            throw new IllegalStateException("no param info");
        }
        return paramInfos[0];
    }

    public final int getTransferred() {
        return paramInfos.length + invalid;
    }

    public final int getRemaining() {
        return remaining;
    }

}
