package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * A block of configuration data read by a TLV command, not yet decoded: one TLV per entry, and
 * how many entries are left to read.
 *
 * @see com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamsReadResponseTlvCodec
 */
public final class SbtCfgReadTlvResponse extends AbstractSimplePojo {

    private final SbtTlv[] tlvEntries;
    private final int remaining;

    public SbtCfgReadTlvResponse(SbtTlv[] tlvEntries, int remaining) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(tlvEntries);
        if (remaining < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.tlvEntries = tlvEntries.clone();
        this.remaining = remaining;
    }

    /**
     * Returns a copy of the entries.
     */
    public final SbtTlv[] getTlvEntries() {
        return tlvEntries.clone();
    }

    public final int getRemaining() {
        return remaining;
    }

}
