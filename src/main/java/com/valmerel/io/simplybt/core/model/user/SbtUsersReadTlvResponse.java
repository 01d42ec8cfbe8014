package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * A block of users read from a device, still as TLVs: one TLV per user, and how many users are
 * left to read.
 *
 * @see com.valmerel.io.simplybt.core.model.user.codec.SbtUsersReadResponseTlvCodec
 */
public final class SbtUsersReadTlvResponse extends AbstractSimplePojo {

    private final SbtTlv[] tlvEntries;
    private final int remaining;

    public SbtUsersReadTlvResponse(SbtTlv[] tlvEntries, int remaining) throws IllegalArgumentException {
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
