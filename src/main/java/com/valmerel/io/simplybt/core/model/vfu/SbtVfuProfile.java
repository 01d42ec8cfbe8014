package com.valmerel.io.simplybt.core.model.vfu;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Validity-from-first-use profile: when enabled, a user stays valid for the given period counted
 * from its first use. The period is a value of 0 to 8191 in the given time unit.
 *
 * @see com.valmerel.io.simplybt.core.model.vfu.codec.SbtVfuProfileCodec
 */
public final class SbtVfuProfile extends AbstractSimplePojo {

    /**
     * The largest validity value, the capacity of 13 bits.
     */
    public static final int VALIDITY_VALUE_MAX = 8191;

    /* fields */

    private boolean enabled = false;
    private SbtVfuTimeUnit validityTimeUnit = SbtVfuTimeUnit.SECONDS;
    private int validityValue = 0;

    /* constructors */

    private SbtVfuProfile() {
    }

    /* getters */

    public final boolean isEnabled() {
        return enabled;
    }

    public final SbtVfuTimeUnit getValidityTimeUnit() {
        return validityTimeUnit;
    }

    public final int getValidityValue() {
        return validityValue;
    }

    /* builder */

    /**
     * A fresh builder gives a disabled profile of 0 seconds.
     */
    public static final class Builder {

        private final SbtVfuProfile tmp = new SbtVfuProfile();

        public Builder() {
        }

        public Builder(SbtVfuProfile init) throws IllegalArgumentException {
            if (init == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.enabled = init.enabled;
            tmp.validityTimeUnit = init.validityTimeUnit;
            tmp.validityValue = init.validityValue;
        }

        public final Builder setEnabled(boolean enabled) {
            tmp.enabled = enabled;
            return this;
        }

        public final Builder setValidityTimeUnit(SbtVfuTimeUnit validityTimeUnit) throws IllegalArgumentException {
            if (validityTimeUnit == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.validityTimeUnit = validityTimeUnit;
            return this;
        }

        public final Builder setValidityValue(int validityValue) throws IllegalArgumentException {
            ArgUtils.assertInRange(validityValue, 0, VALIDITY_VALUE_MAX);
            tmp.validityValue = validityValue;
            return this;
        }

        public final SbtVfuProfile build() {
            final SbtVfuProfile p = new SbtVfuProfile();
            p.enabled = tmp.enabled;
            p.validityTimeUnit = tmp.validityTimeUnit;
            p.validityValue = tmp.validityValue;
            return p;
        }

    }

}
