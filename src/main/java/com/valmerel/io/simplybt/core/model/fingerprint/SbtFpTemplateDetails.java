/*
 * Immutable holder for one template's slot, quality and bytes, all three required and non-null.
 * toInfo() reduces it to the byte-free SbtFpTemplateInfo, carrying over slot and quality and
 * replacing the bytes with their count.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * One fingerprint template with its bytes: its slot, its quality and the template data.
 *
 * @see SbtFpTemplateUserDataExt
 */
public final class SbtFpTemplateDetails extends AbstractSimplePojo {

    private final SbtFpTemplateId id;
    private final SbtFpTemplateQuality quality;
    private final UBytes data;

    public SbtFpTemplateDetails(SbtFpTemplateId id, SbtFpTemplateQuality quality, UBytes data)
            throws IllegalArgumentException {
        if (id == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (quality == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // This limit matches the UINT16 upper bound that SbtFpTemplateInfo puts on its size, so
        // the length handed over in toInfo() is within that bound.
        if (data.length() > 0XFFFF) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.id = id;
        this.quality = quality;
        this.data = data;
    }

    public final SbtFpTemplateId getId() {
        return id;
    }

    public final SbtFpTemplateQuality getQuality() {
        return quality;
    }

    public final UBytes getData() {
        return data;
    }

    /**
     * Drops the bytes, keeping slot, quality and size.
     */
    public final SbtFpTemplateInfo toInfo() {
        // Example: a template with 512 bytes of data gives an info with dataSize 512 and the same
        // slot and quality objects.
        return new SbtFpTemplateInfo(id, quality, data.length());
    }

}
