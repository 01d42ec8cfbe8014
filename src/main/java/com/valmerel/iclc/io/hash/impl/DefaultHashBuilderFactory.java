package com.valmerel.iclc.io.hash.impl;

import com.valmerel.iclc.io.hash.IHashBuilderFactory;

/**
 * A thread safe default hash builder factory; every call creates a new builder.
 *
 * @see CachedCrc8HashBuilder
 * @see CachedCrc16HashBuilder
 */
public final class DefaultHashBuilderFactory implements IHashBuilderFactory {

    @Override
    public final CachedCrc8HashBuilder createCrc8HashBuilder() throws IllegalArgumentException {
        return new CachedCrc8HashBuilder();
    }

    /**
     * @param reverted <b>true</b>: the CRC low byte comes first (little endian)
     */
    @Override
    public final CachedCrc16HashBuilder createCrc16CcittHashBuilder(final boolean reverted) throws IllegalArgumentException {
        return new CachedCrc16HashBuilder(reverted);
    }
}
