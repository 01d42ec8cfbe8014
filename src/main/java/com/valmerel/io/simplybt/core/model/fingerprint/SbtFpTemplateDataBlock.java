package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A block of fingerprint template data: the template slot, the offset of the block within the
 * template and, except in a read request, the data of the block.
 *
 * @see com.valmerel.io.simplybt.core.model.fingerprint.codec.SbtFpTemplateDataBlockTlvCodec
 */
public final class SbtFpTemplateDataBlock extends AbstractSimplePojo {

    private final SbtFpTemplateId templateId;
    private final int offset;
    private final UBytes data;

    /**
     * A block without data, as used to ask for the block at the given offset.
     */
    public SbtFpTemplateDataBlock(SbtFpTemplateId templateId, int offset) throws IllegalArgumentException {
        this(templateId, offset, null);
    }

    public SbtFpTemplateDataBlock(SbtFpTemplateId templateId, int offset, UBytes data) throws IllegalArgumentException {
        if (templateId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (offset < 0 || offset > 0XFFFF) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.templateId = templateId;
        this.offset = offset;
        this.data = data;
    }

    public final SbtFpTemplateId getTemplateId() {
        return templateId;
    }

    public final int getOffset() {
        return offset;
    }

    public final boolean hasData() {
        return data != null;
    }

    public final UBytes getData() {
        return data;
    }

}
