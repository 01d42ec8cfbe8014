/*
 * Wraps a SimplyBT VFU profile as an ARGO profile, reading the enabled flag, validity value and
 * validity unit from the wrapped entity and translating SimplyBT time units to ARGO ones. The
 * nested Builder collects values in a SimplyBT builder, mapping ARGO units to SimplyBT units, and
 * build() wraps the resulting entity. Constructors are package-private, so instances come from the
 * adapter or this Builder.
 */
package com.valmerel.droid.argo.sdk.internal.model.vfu.impl;

import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuTimeUnit;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuTimeUnit;

public final class SbtArgoVfuProfile
        extends AbstractArgoModelForeignEntityWrapper<SbtVfuProfile>
        implements ArgoVfuProfile {

    /**
     * The entity is handed to the superclass and read back through wrappedEntity.
     */
    SbtArgoVfuProfile(SbtVfuProfile sbtEntity)
            throws IllegalArgumentException {
        super(sbtEntity);
    }

    public final boolean isEnabled() {
        return this.wrappedEntity.isEnabled();
    }

    public final ArgoVfuTimeUnit getValidityTimeUnit() {
        final SbtVfuTimeUnit sbtTimeUnit = this.wrappedEntity.getValidityTimeUnit();

        // raw values of the SimplyBT time unit
        switch (sbtTimeUnit.getValue()) {
            case 0:
                return ArgoVfuTimeUnit.SECONDS;
            case 1:
                return ArgoVfuTimeUnit.MINUTES;
            case 2:
                return ArgoVfuTimeUnit.HOURS;
            case 3:
                return ArgoVfuTimeUnit.DAYS;

            // Any raw value outside 0 to 3 yields null instead of an exception, so callers must
            // handle a null unit.
            default:
                return null;
        }
    }

    public final int getValidityValue() {
        return this.wrappedEntity.getValidityValue();
    }

    public static final class Builder
            implements ArgoVfuProfile.Builder {

        /**
         * All setters write straight into this SimplyBT builder; this class keeps no state of its
         * own.
         */
        private final SbtVfuProfile.Builder sbtBuilder;

        Builder() {
            this.sbtBuilder = new SbtVfuProfile.Builder();
        }

        Builder(SbtVfuProfile src)
                throws IllegalArgumentException {
            if (null == src) {
                throw new IllegalArgumentException("'null' argument");
            }

            this.sbtBuilder = new SbtVfuProfile.Builder(src);
        }

        public final ArgoVfuProfile.Builder setEnabled(boolean enabled) {
            this.sbtBuilder.setEnabled(enabled);

            return this;
        }

        public final ArgoVfuProfile.Builder setValidityTimeUnit(ArgoVfuTimeUnit argoTimeUnit)
                throws IllegalArgumentException {

            if (null == argoTimeUnit) {
                throw new IllegalArgumentException("'null' argument");
            }

            final SbtVfuTimeUnit sbtTimeUnit;
            // Each ARGO unit maps to the SimplyBT constant of the same name; the getter above maps
            // back through the raw values 0 to 3.
            switch (argoTimeUnit) {
                case SECONDS:
                    sbtTimeUnit = SbtVfuTimeUnit.SECONDS;
                    break;
                case MINUTES:
                    sbtTimeUnit = SbtVfuTimeUnit.MINUTES;
                    break;
                case HOURS:
                    sbtTimeUnit = SbtVfuTimeUnit.HOURS;
                    break;
                case DAYS:
                    sbtTimeUnit = SbtVfuTimeUnit.DAYS;
                    break;

                default:
                    // Reached only by an ArgoVfuTimeUnit constant not listed above.
                    throw new IllegalArgumentException("unsupported value: ".concat(String.valueOf(argoTimeUnit)));
            }

            this.sbtBuilder.setValidityTimeUnit(sbtTimeUnit);

            return this;
        }

        public final ArgoVfuProfile.Builder setValidityValue(int validityValue)
                throws IllegalArgumentException {

            // The value goes to the SimplyBT builder unchecked here; isValidityValueValid is a
            // separate query.
            this.sbtBuilder.setValidityValue(validityValue);

            return this;
        }

        public final boolean isValidityValueValid(int validityValue) {
            // The range is inclusive: 0 and 8191 pass, while -1 and 8192 fail.
            return ((validityValue >= 0)
                    && (validityValue <= 8191));
        }

        public final SbtArgoVfuProfile build() {
             // Each call wraps a new entity built from the current builder state.
             return new SbtArgoVfuProfile(this.sbtBuilder.build());
        }
    }
}
