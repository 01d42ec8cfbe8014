package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Template type and the templates themselves (slot, quality, bytes) of a fingerprint user. Instances made by the Builder always have the template type set; the array may be
 * empty.
 *
 * @see SbtFpTemplateDetails
 */
public final class SbtFpTemplateUserDataExt extends AbstractSimplePojo {

    private SbtFpTemplateType templateType = null;
    private SbtFpTemplateDetails[] detailsArr = new SbtFpTemplateDetails[0];

    private SbtFpTemplateUserDataExt() {
    }

    public final SbtFpTemplateType getTemplateType() {
        return templateType;
    }

    /**
     * Returns a copy of the entries, in the order they were added.
     */
    public final SbtFpTemplateDetails[] getDetailsArr() {
        return detailsArr.clone();
    }

    public static final class Builder {

        private SbtFpTemplateType templateType = null;
        private final List<SbtFpTemplateDetails> list = new ArrayList<SbtFpTemplateDetails>();

        public Builder() {
        }

        public final Builder setTemplateType(SbtFpTemplateType templateType) throws IllegalArgumentException {
            if (templateType == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.templateType = templateType;
            return this;
        }

        public final Builder addDetails(SbtFpTemplateDetails entry) throws IllegalArgumentException {
            if (entry == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            list.add(entry);
            return this;
        }

        public final SbtFpTemplateUserDataExt build() throws IllegalStateException {
            if (templateType == null) {
                throw new IllegalStateException("'templateType' not set");
            }
            final SbtFpTemplateUserDataExt d = new SbtFpTemplateUserDataExt();
            d.templateType = templateType;
            d.detailsArr = list.toArray(new SbtFpTemplateDetails[list.size()]);
            return d;
        }

    }

}
