/*
 * Implements the adapter by delegating to SbtArgoVfuProfile and its Builder. Unwrapping goes
 * through ArgoModelWrapUtils.unwrapForeignEntity and casts the result to SbtVfuProfile. The
 * default profile is built once in the constructor from an empty builder, and that same instance
 * is returned on each call.
 */
package com.valmerel.droid.argo.sdk.internal.model.vfu.impl;

import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

/**
 * ARGO model adapter
 */
public final class DefaultArgoSbtVfuProfileModelAdapter
        implements IArgoSbtVfuProfileModelAdapter {

    private final SbtArgoVfuProfile defaultVfuProfile;

    public DefaultArgoSbtVfuProfileModelAdapter() {
        // Builds with no setters called, so the default carries whatever values SimplyBT's builder
        // starts with.
        this.defaultVfuProfile = createVfuProfileBuilder().build();
    }

    public final SbtArgoVfuProfile getDefaultVfuProfile() {
        return this.defaultVfuProfile;
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoVfuProfile wrapVfuProfile(SbtVfuProfile src)
            throws IllegalArgumentException {

        if (null == src) {
            return null;
        }

        return new SbtArgoVfuProfile(src);
    }

    /** {@inheritDoc} */
    @Override
    public final SbtVfuProfile unwrapVfuProfile(ArgoVfuProfile src)
            throws IllegalArgumentException {
        if (null == src) {
            return null;
        }

        // The cast assumes src wraps a SbtVfuProfile; any other wrapped type fails with
        // ClassCastException.
        return (SbtVfuProfile) ArgoModelWrapUtils.unwrapForeignEntity(src);
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoVfuProfile.Builder createVfuProfileBuilder() {
        return new SbtArgoVfuProfile.Builder();
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoVfuProfile.Builder createVfuProfileBuilder(ArgoVfuProfile src)
            throws IllegalArgumentException {
        // Unlike wrap and unwrap, a null src is an error here rather than yielding null.
        if (null == src) {
            throw new IllegalArgumentException("'null' argument");
        }

        final SbtVfuProfile profile = (null == src) ? null
                : (SbtVfuProfile)ArgoModelWrapUtils.unwrapForeignEntity(src);

        // The new builder is seeded by copying from the unwrapped SimplyBT entity.
        return new SbtArgoVfuProfile.Builder(profile);
    }

}
