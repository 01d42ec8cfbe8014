/*
 * Wraps an 8-bit option mask for a user, read through isEnabled and the named accessors. The
 * nested Builder holds seven booleans, and build ORs in one bit for each true entry. A builder can
 * start from defaults or from an existing mask, so one flag can change while the others stay as
 * they were.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public final class SbtUserOptions extends AbstractSimplePojo {

    private final int value;

    // @formatter:off
    public static final class Builder {
        /**
         * Index i is bit i of the mask: 0 VIP, 1 VIP plus, 2 toggle passage mode, 3 overwrite
         * privacy, 4 privacy, 5 master login, 6 passage mode.
         */
        private final boolean[] flags = new boolean[7];
        public Builder() {
            // These defaults give a mask of 0x50, which is bits 4 and 6.
            flags[4] = true; // privacy
            flags[6] = true; // passage mode
        }
        /**
         * Copies bits 0 to 6 only, so bit 7 of the source is not carried into the rebuilt mask.
         */
        public Builder(SbtUserOptions o) throws IllegalArgumentException {
            if (o == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            for (int i = 0; i < flags.length; i++) {
                flags[i] = o.isEnabled(i);
            }
        }
        public final Builder setMasterLoginEnabled(boolean enabled) {
            flags[5] = enabled;
            return this;
        }
        public final Builder setPrivacyCapability(boolean enabled) {
            flags[4] = enabled;
            return this;
        }
        public final Builder setOverwritePrivacyEnabled(boolean enabled) {
            flags[3] = enabled;
            return this;
        }
        public final Builder setTogglePassageModeEnabled(boolean enabled) {
            flags[2] = enabled;
            return this;
        }
        public final Builder setPassageModeCapability(boolean enabled) {
            flags[6] = enabled;
            return this;
        }
        public final Builder setVipEnabled(boolean enabled) {
            flags[0] = enabled;
            return this;
        }
        public final Builder setVipPlusEnabled(boolean enabled) {
            flags[1] = enabled;
            return this;
        }
        /**
         * With the defaults plus setVipEnabled(true), bits 0, 4 and 6 are set and the result is
         * 0x51. Seven flags cap the value at 0x7F, inside the constructor's range of 0 to 0xFF.
         */
        public final SbtUserOptions build() {
            int v = 0;
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    ArgUtils.assertInRange(i, 0, 31);
                    v |= 1 << i;
                }
            }
            return new SbtUserOptions(v);
        }
    }
    // @formatter:on

    public SbtUserOptions(int v) throws IllegalArgumentException {
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * The bit index is checked against 0 to 7 before shifting; for example, isEnabled(4) tests the
     * mask 0x10.
     */
    public final boolean isEnabled(int bit) throws IllegalArgumentException {
        ArgUtils.assertInRange(bit, 0, 7);
        ArgUtils.assertInRange(bit, 0, 31);
        return (value & (1 << bit)) != 0;
    }

    public final boolean isOverwritePrivacyEnabled() {
        return isEnabled(3);
    }

    public final boolean isTogglePassageModeEnabled() {
        return isEnabled(2);
    }

    public final boolean isVipEnabled() {
        return isEnabled(0);
    }

    public final boolean isVipPlusEnabled() {
        return isEnabled(1);
    }

}
