/*
 * Wraps a 16-bit extended option mask. The nested Builder names bits 0 to 4 through its setters,
 * from open inhibition capability to user Wl full admin inhibition. build ORs in one bit for each
 * true flag, and isEnabled tests any bit from 0 to 15.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public final class SbtUserOptionsExt extends AbstractSimplePojo {

    private final int value;

    // @formatter:off
    public static final class Builder {
        private final boolean[] flags = new boolean[5];
        public Builder() {
            // Only bit 0 is on by default, so calling build on a fresh builder yields 1.
            flags[0] = true; // open inhibition capability
        }
        /**
         * Copies bits 0 to 4 only; any higher bits of the source mask are dropped when the mask is
         * rebuilt.
         */
        public Builder(SbtUserOptionsExt o) throws IllegalArgumentException {
            if (o == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            for (int i = 0; i < flags.length; i++) {
                flags[i] = o.isEnabled(i);
            }
        }
        public final Builder setOpenInhibitionCapability(boolean enabled) {
            flags[0] = enabled;
            return this;
        }
        public final Builder setOpenInhibitionEnabled(boolean enabled) {
            flags[1] = enabled;
            return this;
        }
        public final Builder setLogReadInhibitionEnabled(boolean enabled) {
            flags[2] = enabled;
            return this;
        }
        public final Builder setCfgParamWriteInhibitionEnabled(boolean enabled) {
            flags[3] = enabled;
            return this;
        }
        public final Builder setUserWlFullAdminInhibitionEnabled(boolean enabled) {
            flags[4] = enabled;
            return this;
        }
        /**
         * Five flags cap the result at 0x1F, inside the constructor's range of 0 to 0xFFFF; for
         * example, flags 0 and 2 give 0x05.
         */
        public final SbtUserOptionsExt build() {
            int v = 0;
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    ArgUtils.assertInRange(i, 0, 31);
                    v |= 1 << i;
                }
            }
            return new SbtUserOptionsExt(v);
        }
    }
    // @formatter:on

    public SbtUserOptionsExt(int v) throws IllegalArgumentException {
        if (v < 0 || v > 0XFFFF) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean isEnabled(int bit) throws IllegalArgumentException {
        ArgUtils.assertInRange(bit, 0, 15);
        ArgUtils.assertInRange(bit, 0, 31);
        return (value & (1 << bit)) != 0;
    }

}
