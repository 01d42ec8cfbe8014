/*
 * Wraps one unsigned byte of extra PIN options. The Builder keeps one boolean per known flag and
 * can start from an existing mask. build() packs the flags into bits 0 and 1. The constructor
 * itself accepts any value from 0 to 255, and isEnabled can read any bit from 0 to 7.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * One-byte extra PIN option mask: bit 0 required for open, bit 1 required for login.
 *
 * @see com.valmerel.io.simplybt.core.model.user.codec.SbtUserExtraPinOptionsCodec
 */
public final class SbtUserExtraPinOptions extends AbstractSimplePojo {

    private final int value;

    // @formatter:off
    public static final class Builder {
        /**
         * Index i stands for bit i: index 0 is required-for-open and index 1 is
         * required-for-login.
         */
        private final boolean[] flags = new boolean[2];
        public Builder() {
        }
        /**
         * Copies only bits 0 and 1 from o, so any higher bits o carries are gone from the mask
         * that build() produces.
         */
        public Builder(SbtUserExtraPinOptions o) throws IllegalArgumentException {
            if (o == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            for (int i = 0; i < flags.length; i++) {
                flags[i] = o.isEnabled(i);
            }
        }
        public final Builder setRequiredForOpen(boolean enabled) {
            flags[0] = enabled;
            return this;
        }
        public final Builder setRequiredForLogin(boolean enabled) {
            flags[1] = enabled;
            return this;
        }
        /**
         * Both flags set give 1 | 2 = 3, login alone gives 2, and no flags give 0.
         */
        public final SbtUserExtraPinOptions build() {
            int v = 0;
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    v |= 1 << i;
                }
            }
            return new SbtUserExtraPinOptions(v);
        }
    }
    // @formatter:on

    public SbtUserExtraPinOptions(int v) throws IllegalArgumentException {
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Rejects a bit index outside 0 to 7 through ArgUtils before testing the bit.
     */
    public final boolean isEnabled(int bit) throws IllegalArgumentException {
        ArgUtils.assertInRange(bit, 0, 7);
        return (value & (1 << bit)) != 0;
    }

}
