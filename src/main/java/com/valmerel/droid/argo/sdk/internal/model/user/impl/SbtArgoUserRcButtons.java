/*
 * Exposes, for remote-control buttons indexed 0 to 7, whether each button is available and whether
 * each is enabled, by delegating to a wrapped core entity. The nested builder forwards per-index
 * setters to a core builder and wraps that builder's result on build.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;

public final class SbtArgoUserRcButtons extends AbstractArgoModelForeignEntityWrapper<SbtUserRcButtons>
        implements ArgoUserRcButtons {

    public static final class Builder implements ArgoUserRcButtons.Builder {

        private final SbtUserRcButtons.Builder sbtBuilder;

        Builder() {

            this.sbtBuilder = new SbtUserRcButtons.Builder();
        }

        Builder(final SbtUserRcButtons other) throws IllegalArgumentException {

            this.sbtBuilder = new SbtUserRcButtons.Builder(other);
        }

        @Override
        public final ArgoUserRcButtons.Builder setButtonAvailable(int index, boolean available) throws IllegalArgumentException {

            // Any index checking is done by the core builder. This method adds no range check of
            // its own, unlike the getters below.
            this.sbtBuilder.setButtonAvailable(index, available);
            return this;
        }

        @Override
        public final ArgoUserRcButtons.Builder setButtonEnabled(int index, boolean enabled) throws IllegalArgumentException {

            this.sbtBuilder.setButtonEnabled(index, enabled);
            return this;
        }

        @Override
        public final ArgoUserRcButtons build() {

            return new SbtArgoUserRcButtons(this.sbtBuilder.build());
        }
    }

    SbtArgoUserRcButtons(SbtUserRcButtons sbtUserRcButtons) throws IllegalArgumentException {

        super(sbtUserRcButtons);
    }

    // Indices outside 0..7 are reported as false
    @Override
    public final boolean isButtonAvailable(int index) {

        return index < 0 || index > 7 ? false : this.wrappedEntity.isButtonAvailable(index);
    }


    @Override
    public final boolean isButtonEnabled(int index) {

        // Same guard as isButtonAvailable: for index 8 or -1 the result is false and the core
        // entity is not queried, while for index 3 the core entity's answer is returned.
        return index < 0 || index > 7 ? false : this.wrappedEntity.isButtonEnabled(index);
    }
}
