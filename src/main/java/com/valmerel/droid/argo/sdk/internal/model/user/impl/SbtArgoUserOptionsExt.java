/*
 * Exposes the inhibition options of a core user record through the SDK interface. These cover open
 * inhibition and its capability, log reading, configuration parameter writing and full whitelist
 * administration. Every getter reads one bit, from 0 to 4, of the wrapped entity with isEnabled.
 * The nested builder forwards each setter to a core builder and wraps that builder's result on
 * build.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptionsExt;

public final class SbtArgoUserOptionsExt extends AbstractArgoModelForeignEntityWrapper<SbtUserOptionsExt>
        implements ArgoUserOptionsExt {

    public static final class Builder implements ArgoUserOptionsExt.Builder {

        private final SbtUserOptionsExt.Builder sbtBuilder;

        /**
         * Package-private, so builders are created by code in this package.
         */
        Builder() {
            this.sbtBuilder = new SbtUserOptionsExt.Builder();
        }

        Builder(final SbtUserOptionsExt other) throws IllegalArgumentException {
            this.sbtBuilder = new SbtUserOptionsExt.Builder(other);
        }

        @Override
        public final ArgoUserOptionsExt build() {

            // Each build wraps a new core build result in a separate SDK object.
            return new SbtArgoUserOptionsExt(this.sbtBuilder.build());
        }

        /**
         * The setters run from the highest getter bit, 4, down to bit 0. Each returns this, so
         * calls chain.
         */
        @Override
        public final ArgoUserOptionsExt.Builder setUserWlFullAdminInhibitionEnabled(boolean enabled) {

            this.sbtBuilder.setUserWlFullAdminInhibitionEnabled(enabled);
            return this;
        }

        @Override
        public final ArgoUserOptionsExt.Builder setCfgParamWriteInhibitionEnabled(boolean enabled) {

            this.sbtBuilder.setCfgParamWriteInhibitionEnabled(enabled);
            return this;
        }

        @Override
        public final ArgoUserOptionsExt.Builder setLogReadInhibitionEnabled(boolean enabled) {

            this.sbtBuilder.setLogReadInhibitionEnabled(enabled);
            return this;
        }

        @Override
        public final ArgoUserOptionsExt.Builder setOpenInhibitionCapability(boolean enabled) {

            this.sbtBuilder.setOpenInhibitionCapability(enabled);
            return this;
        }

        @Override
        public final ArgoUserOptionsExt.Builder setOpenInhibitionEnabled(boolean enabled) {

            this.sbtBuilder.setOpenInhibitionEnabled(enabled);
            return this;
        }
    }

    SbtArgoUserOptionsExt(SbtUserOptionsExt sbtUserOptionsExt) throws IllegalArgumentException {

        super(sbtUserOptionsExt);
    }

    /**
     * The capability flag this one pairs with is bit 0 and is read by the next getter, so the
     * getters are not in bit order.
     */
    @Override
    public final boolean isOpenInhibitionEnabled() {

        // bit 1: open inhibition enabled
        return this.wrappedEntity.isEnabled(1);
    }

    @Override
    public final boolean isOpenInhibitionCapability() {

        // bit 0: open inhibition capability
        return this.wrappedEntity.isEnabled(0);
    }

    @Override
    public final boolean isLogReadInhibitionEnabled() {

        // bit 2: log read inhibition enabled
        return this.wrappedEntity.isEnabled(2);
    }

    @Override
    public final boolean isCfgParamWriteInhibitionEnabled() {

        // bit 3: config parameter write inhibition enabled
        return this.wrappedEntity.isEnabled(3);
    }

    @Override
    public final boolean isUserWlFullAdminInhibitionEnabled() {

        // bit 4: user whitelist full admin inhibition enabled
        return this.wrappedEntity.isEnabled(4);
    }
}
