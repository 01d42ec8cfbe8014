/*
 * Declares how to create a cached CRC-8 hash builder and a cached CRC-16 CCITT hash builder; the
 * CCITT one takes a reverted flag.
 */
package com.valmerel.iclc.io.hash;

import com.valmerel.iclc.io.hash.impl.CachedCrc16HashBuilder;
import com.valmerel.iclc.io.hash.impl.CachedCrc8HashBuilder;

public interface IHashBuilderFactory {
    public CachedCrc8HashBuilder createCrc8HashBuilder() throws IllegalArgumentException;
    public CachedCrc16HashBuilder createCrc16CcittHashBuilder(boolean reverted) throws IllegalArgumentException;
}
