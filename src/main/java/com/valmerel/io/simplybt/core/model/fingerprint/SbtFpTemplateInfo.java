/*
 * Immutable summary of a stored template without its bytes: slot, quality and size, each checked
 * in the constructor before any field is assigned.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * What is known of one stored fingerprint template without its bytes: its slot, its quality and
 * its size in bytes.
 *
 * @see SbtFpTemplateDetails#toInfo()
 */
public final class SbtFpTemplateInfo extends AbstractSimplePojo {

    private final SbtFpTemplateId id;
    private final SbtFpTemplateQuality quality;
    private final int dataSize;

    public SbtFpTemplateInfo(SbtFpTemplateId id, SbtFpTemplateQuality quality, int dataSize)
            throws IllegalArgumentException {
        if (id == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (quality == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The size must fit an unsigned 16-bit field, 0..65535, and zero is allowed. Example:
        // 65536 is rejected, while 65535 is accepted.
        if (dataSize < 0 || dataSize > 0XFFFF) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.id = id;
        this.quality = quality;
        this.dataSize = dataSize;
    }

    public final SbtFpTemplateId getId() {
        return id;
    }

    public final SbtFpTemplateQuality getQuality() {
        return quality;
    }

    public final int getDataSize() {
        return dataSize;
    }

}
