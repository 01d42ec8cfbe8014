/*
 * Holds a login option byte and a builder that assembles it from three flags, setting bit i when
 * flag i is true. isEnabled reads any of the eight bits back. The copying builder takes only bits
 * 0..2, so bits 3..7 of a source value are not in what it builds.
 */
package com.valmerel.io.simplybt.core.model.login;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * One-byte login option mask: bit 0 silent mode, bit 1 inhibit card reading, bit 2 suppress log.
 *
 * @see com.valmerel.io.simplybt.core.model.login.codec.SbtLoginOptionsTlvCodec
 */
public final class SbtLoginOptions extends AbstractSimplePojo {

    private final int value;

    // @formatter:off
    public static final class Builder {
        /**
         * Index i becomes bit i of the built value; the array length bounds both the copy loop and
         * build.
         */
        private final boolean[] flags = new boolean[3];
        public Builder() {
            // With no setter called, build() gives 0x00.
        }
        public Builder(SbtLoginOptions o) throws IllegalArgumentException {
            if (o == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            for (int i = 0; i < flags.length; i++) {
                flags[i] = o.isEnabled(i);
            }
        }
        public final Builder setSilentModeEnabled(boolean enabled) {
            flags[0] = enabled;
            return this;
        }
        public final Builder setInhibitCardReadingEnabled(boolean enabled) {
            flags[1] = enabled;
            return this;
        }
        public final Builder setSuppressLogEnabled(boolean enabled) {
            flags[2] = enabled;
            return this;
        }
        public final SbtLoginOptions build() {
            int v = 0;
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    // For example, silent mode plus suppress log gives 1 | 4 = 0x05.
                    v |= 1 << i;
                }
            }
            return new SbtLoginOptions(v);
        }
    }
    // @formatter:on

    public SbtLoginOptions(int v) throws IllegalArgumentException {
        // Any byte is accepted, including values with bits 3..7 set that no setter produces.
        if (v < 0 || v > 0XFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = v;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean isEnabled(int bit) throws IllegalArgumentException {
        // bit must be 0..7.
        ArgUtils.assertInRange(bit, 0, 7);
        // With value 0x05, bit 2 gives 0x05 & 0x04 != 0, so true; bit 1 gives false.
        return (value & (1 << bit)) != 0;
    }

}
