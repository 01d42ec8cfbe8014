/*
 * Pairs a user ID with a fingerprint template data block as one immutable value. The constructor
 * rejects null for either argument, and the getters return the same objects that were passed in.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;

/**
 * A fingerprint template data block together with the fingerprint user it belongs to.
 *
 * @see com.valmerel.io.simplybt.core.model.user.codec.SbtUserFpTemplateDataBlockTlvCodec
 */
public final class SbtUserFpTemplateDataBlock extends AbstractSimplePojo {

    private final SbtUserId userId;
    private final SbtFpTemplateDataBlock fpTemplateDataBlock;

    /**
     * Both null checks throw the same message, so the exception text does not say which argument
     * was missing.
     */
    public SbtUserFpTemplateDataBlock(SbtUserId userId, SbtFpTemplateDataBlock fpTemplateDataBlock)
            throws IllegalArgumentException {
        if (userId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (fpTemplateDataBlock == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.userId = userId;
        this.fpTemplateDataBlock = fpTemplateDataBlock;
    }

    public final SbtUserId getUserId() {
        return userId;
    }

    public final SbtFpTemplateDataBlock getFpTemplateDataBlock() {
        return fpTemplateDataBlock;
    }

}
