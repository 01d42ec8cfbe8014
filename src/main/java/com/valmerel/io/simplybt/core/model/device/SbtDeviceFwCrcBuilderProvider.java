package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.io.hash.impl.CachedCrc32HashBuilder;
import com.valmerel.io.simplybt.core.frame.codec.SbtFrameCrcBuilder;

/**
 * Holds the checksum builders used for firmware updates: the frame CRC-8 for the legacy plain
 * update and a CRC-32 for the encrypted one. Both are created once and returned on every call.
 *
 * @see SbtDeviceFwUpdateEndRequest
 */
public final class SbtDeviceFwCrcBuilderProvider {

    private final SbtFrameCrcBuilder crc8Builder;
    private final CachedCrc32HashBuilder crc32Builder;

    public SbtDeviceFwCrcBuilderProvider() {
        this.crc8Builder = new SbtFrameCrcBuilder();
        this.crc32Builder = new CachedCrc32HashBuilder();
    }

    public final SbtFrameCrcBuilder getCrc8Builder() {
        return crc8Builder;
    }

    public final CachedCrc32HashBuilder getCrc32Builder() {
        return crc32Builder;
    }

}
