/*
 * Exposes the two extra-PIN flags of a core user record through the SDK interface, reading each
 * flag as a bit of the wrapped entity. A nested builder mirrors the core builder: its setters are
 * forwarded to the core builder, and build wraps whatever that builder produces in a new instance.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;

public final class SbtArgoUserExtraPinOptions extends AbstractArgoModelForeignEntityWrapper<SbtUserExtraPinOptions>
        implements ArgoUserExtraPinOptions {

    /**
     * Unlike the other user option builders in this package, both constructors here are public, so
     * code outside the package can create one directly.
     */
    public static final class Builder implements ArgoUserExtraPinOptions.Builder {

        private final SbtUserExtraPinOptions.Builder sbtBuilder;

        public Builder() {

            this.sbtBuilder = new SbtUserExtraPinOptions.Builder();
        }

        /**
         * Starts the builder from an existing core value. Any validation of that value is done by
         * the core builder.
         */
        public Builder(final SbtUserExtraPinOptions other) throws IllegalArgumentException {

            this.sbtBuilder = new SbtUserExtraPinOptions.Builder(other);
        }

        @Override
        public final ArgoUserExtraPinOptions build() {

            return new SbtArgoUserExtraPinOptions(this.sbtBuilder.build());
        }

        @Override
        public final ArgoUserExtraPinOptions.Builder setRequiredForOpen(final boolean enabled) {

            this.sbtBuilder.setRequiredForOpen(enabled);
            // Returning this lets calls chain, for example new
            // Builder().setRequiredForOpen(true).setRequiredForLogin(false).build().
            return this;
        }

        @Override
        public final ArgoUserExtraPinOptions.Builder setRequiredForLogin(final boolean enabled) {

            this.sbtBuilder.setRequiredForLogin(enabled);
            return this;
        }
    }

    SbtArgoUserExtraPinOptions(SbtUserExtraPinOptions sbtUserExtraPinOptions) throws IllegalArgumentException {
        super(sbtUserExtraPinOptions);
    }

    @Override
    public final boolean isRequiredForOpen() {

        // bit 0: extra PIN required for open
        return this.wrappedEntity.isEnabled(0);
    }


    @Override
    public final boolean isRequiredForLogin() {

        // bit 1: extra PIN required for login
        return this.wrappedEntity.isEnabled(1);
    }
}
