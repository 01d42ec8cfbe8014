/*
 * Exposes the access options of a core user record, such as VIP, privacy, passage mode and master
 * login, through the SDK interface. Three getters read a numbered bit of the wrapped entity with
 * isEnabled, and the other four call the entity's named getters. Both routes read the same wrapped
 * value. The nested builder forwards each setter to a core builder and wraps that builder's result
 * on build.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

public final class SbtArgoUserOptions extends AbstractArgoModelForeignEntityWrapper<SbtUserOptions>
        implements ArgoUserOptions {

    public static final class Builder implements ArgoUserOptions.Builder {

        private final SbtUserOptions.Builder sbtBuilder;

        /**
         * Both builder constructors are package-private, so SDK callers get a builder from code in
         * this package instead of creating one with new.
         */
        Builder() {

            this.sbtBuilder = new SbtUserOptions.Builder();
        }

        /**
         * Starts the builder from an existing core options value, so callers can change some flags
         * and keep the rest as the core builder took them.
         */
        Builder(final SbtUserOptions other) throws IllegalArgumentException {

            this.sbtBuilder = new SbtUserOptions.Builder(other);
        }

        @Override
        public final ArgoUserOptions build() {

            // Each call wraps a new core build result, so two builds give two separate SDK
            // objects.
            return new SbtArgoUserOptions(this.sbtBuilder.build());
        }

        @Override
        public final ArgoUserOptions.Builder setVipPlusEnabled(boolean enabled) {

            this.sbtBuilder.setVipPlusEnabled(enabled);
            // Setters return this, so calls chain.
            return this;
        }

        @Override
        public final ArgoUserOptions.Builder setVipEnabled(boolean enabled) {

            this.sbtBuilder.setVipEnabled(enabled);
            return this;
        }

        @Override
        public final ArgoUserOptions.Builder setPassageModeCapability(boolean enabled) {

            this.sbtBuilder.setPassageModeCapability(enabled);
            return this;
        }

        @Override
        public final ArgoUserOptions.Builder setTogglePassageModeEnabled(boolean enabled) {

            this.sbtBuilder.setTogglePassageModeEnabled(enabled);
            return this;
        }

        @Override
        public final ArgoUserOptions.Builder setOverwritePrivacyEnabled(boolean enabled) {

            this.sbtBuilder.setOverwritePrivacyEnabled(enabled);
            return this;
        }

        @Override
        public final ArgoUserOptions.Builder setPrivacyCapability(boolean enabled) {

            this.sbtBuilder.setPrivacyCapability(enabled);
            return this;
        }

        @Override
        public final ArgoUserOptions.Builder setMasterLoginEnabled(boolean enabled) {

            this.sbtBuilder.setMasterLoginEnabled(enabled);
            return this;
        }
    }

    SbtArgoUserOptions(final SbtUserOptions sbtUserOptions) throws IllegalArgumentException {

        super(sbtUserOptions);
    }

    @Override
    public final boolean isMasterLoginEnabled() {

        // bit 5: master login enabled
        return this.wrappedEntity.isEnabled(5);
    }


    /**
     * This getter uses the entity's named method rather than a bit read like its neighbours, so
     * the bit position stays inside the core entity.
     */
    @Override
    public final boolean isOverwritePrivacyEnabled() {

        return this.wrappedEntity.isOverwritePrivacyEnabled();
    }


    @Override
    public final boolean isPrivacyCapability() {

        // bit 4: privacy capability
        return this.wrappedEntity.isEnabled(4);
    }


    @Override
    public final boolean isTogglePassageModeEnabled() {

        return this.wrappedEntity.isTogglePassageModeEnabled();
    }

    @Override
    public final boolean isPassageModeCapability() {

        // bit 6: passage mode capability
        return this.wrappedEntity.isEnabled(6);
    }


    @Override
    public final boolean isVipEnabled() {

        return this.wrappedEntity.isVipEnabled();
    }


    @Override
    public final boolean isVipPlusEnabled() {

        return this.wrappedEntity.isVipPlusEnabled();
    }
}
