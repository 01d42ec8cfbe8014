package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Template type and per-template info (slot, quality, size) of a fingerprint user, without the template bytes. Instances made by the Builder always have the template type set; the array may be
 * empty.
 *
 * @see SbtFpTemplateInfo
 */
public final class SbtFpTemplateUserData extends AbstractSimplePojo {

    private SbtFpTemplateType templateType = null;
    private SbtFpTemplateInfo[] infoArr = new SbtFpTemplateInfo[0];

    private SbtFpTemplateUserData() {
    }

    public final SbtFpTemplateType getTemplateType() {
        return templateType;
    }

    /**
     * Returns a copy of the entries, in the order they were added.
     */
    public final SbtFpTemplateInfo[] getInfoArr() {
        return infoArr.clone();
    }

    public static final class Builder {

        private SbtFpTemplateType templateType = null;
        private final List<SbtFpTemplateInfo> list = new ArrayList<SbtFpTemplateInfo>();

        public Builder() {
        }

        public final Builder setTemplateType(SbtFpTemplateType templateType) throws IllegalArgumentException {
            if (templateType == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.templateType = templateType;
            return this;
        }

        public final Builder addInfo(SbtFpTemplateInfo entry) throws IllegalArgumentException {
            if (entry == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            list.add(entry);
            return this;
        }

        public final SbtFpTemplateUserData build() throws IllegalStateException {
            if (templateType == null) {
                throw new IllegalStateException("'templateType' not set");
            }
            final SbtFpTemplateUserData d = new SbtFpTemplateUserData();
            d.templateType = templateType;
            d.infoArr = list.toArray(new SbtFpTemplateInfo[list.size()]);
            return d;
        }

    }

}
