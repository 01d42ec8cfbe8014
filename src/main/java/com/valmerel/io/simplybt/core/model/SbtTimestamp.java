package com.valmerel.io.simplybt.core.model;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Date;

/**
 * Unix timestamp in seconds, held as an unsigned 32-bit value.
 *
 * @see com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange
 */
public final class SbtTimestamp extends AbstractSimplePojo {

    /**
     * The lowest timestamp, 1970-01-01T00:00:00Z.
     */
    public static final SbtTimestamp MIN = new SbtTimestamp(0L);
    /**
     * The highest timestamp, 0xFFFFFFFF seconds.
     */
    public static final SbtTimestamp MAX = new SbtTimestamp(0XFFFFFFFFL);

    private final long value;

    public SbtTimestamp(long value) throws IllegalArgumentException {
        ArgUtils.assertUInt32(value);
        this.value = value;
    }

    /**
     * Returns the seconds since 1970-01-01T00:00:00Z.
     */
    public final long getValue() {
        return this.value;
    }

    public final Date toDate() {
        return new Date(this.value * 1000L);
    }

}
