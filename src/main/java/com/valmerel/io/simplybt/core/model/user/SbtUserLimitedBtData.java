/*
 * Holds a data set with one required part, the options, and three optional parts: extra PIN, extra
 * PIN options and description. The constructor is private, so instances come only from the nested
 * Builder. The builder collects values in a scratch instance, and build copies them into a new
 * one. Each optional part has a has method that reports whether it is non-null, and its getter
 * returns null when the part is absent.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class SbtUserLimitedBtData extends AbstractSimplePojo {

    private SbtUserOptions options = null;
    private SbtUserExtraPin extraPin = null;
    private SbtUserExtraPinOptions extraPinOptions = null;
    private SbtUserDescription description = null;

    public static final class Builder {
        /**
         * Scratch instance that the setters write into; it never leaves the builder, so the same
         * builder can build again.
         */
        private final SbtUserLimitedBtData tmp = new SbtUserLimitedBtData();

        public Builder() { }

        public final SbtUserLimitedBtData.Builder setOptions(SbtUserOptions options) {
            tmp.options = options;
            return this;
        }

        public final SbtUserLimitedBtData.Builder setExtraPin(SbtUserExtraPin extraPin) {
            tmp.extraPin = extraPin;
            return this;
        }

        public final SbtUserLimitedBtData.Builder setExtraPinOptions(SbtUserExtraPinOptions extraPinOptions) {
            tmp.extraPinOptions = extraPinOptions;
            return this;
        }

        public final SbtUserLimitedBtData.Builder setDescription(SbtUserDescription description) {
            tmp.description = description;
            return this;
        }

        /**
         * Throws IllegalStateException while options is still null. Otherwise it copies all four
         * fields into a fresh instance, so setter calls made later on this builder do not change
         * objects already built.
         */
        public final SbtUserLimitedBtData build() throws IllegalStateException {
            if (tmp.options == null) {
               throw new IllegalStateException("'options' not set");
            }
            SbtUserLimitedBtData d = new SbtUserLimitedBtData();
            d.options = tmp.options;
            d.extraPin = tmp.extraPin;
            d.extraPinOptions = tmp.extraPinOptions;
            d.description = tmp.description;
            return d;
        }
    }

    private SbtUserLimitedBtData() {
    }

    public final SbtUserOptions getOptions() {
        return options;
    }

    public final boolean hasExtraPin() {
        return extraPin != null;
    }

    public final SbtUserExtraPin getExtraPin() {
        return extraPin;
    }

    public final boolean hasExtraPinOptions() {
        return extraPinOptions != null;
    }

    public final SbtUserExtraPinOptions getExtraPinOptions() {
        return extraPinOptions;
    }

    public final boolean hasDescription() {
        return description != null;
    }

    public final SbtUserDescription getDescription() {
        return description;
    }

}
