package com.valmerel.io.gwcfg.core.model.system;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Timestamp POJO holding an unsigned 32-bit value.
 */
public final class GwCfgTimestamp extends AbstractSimplePojo implements Comparable {

    private final long value;

    /**
     * Primary constructor.
     * @param value timestamp value (unsigned 32-bit)
     * @throws IllegalArgumentException value out of unsigned 32-bit range
     */
    public GwCfgTimestamp(final long value) throws IllegalArgumentException {
        // Accepts 0 to 4294967295 only; a negative value or one above that throws.
        ArgUtils.assertUInt32(value);
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }

    @Override
    public int compareTo(final Object obj) {
        final GwCfgTimestamp ts = (GwCfgTimestamp)obj;
        return (ts == null)? +1 : Long.compare(this.value, ts.value);
    }

    @Override
    public String toString() {
        return Long.toString(this.value);
    }
}
