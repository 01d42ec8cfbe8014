/*
 * Implements the time profile adapter: it wraps device library time profiles, unwraps SDK profiles
 * through the shared wrap utility, and creates builders for profiles, validity ranges and time
 * ranges. A default profile is built once from an empty builder when the adapter is created. That
 * profile is then returned on every request, so every caller of one adapter gets the same
 * instance.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange;

/**
 * ARGO model adapter
 */
public final class DefaultArgoSbtTimeProfileModelAdapter
        implements IArgoSbtTimeProfileModelAdapter {

    /**
     * One shared instance for the adapter's lifetime; being final, it is never replaced.
     */
    private final SbtArgoTimeProfile defaultTimeProfile;

    public DefaultArgoSbtTimeProfileModelAdapter() {
        // Calls the adapter's own builder method during construction; the class is final, so no
        // subclass can change what that builder returns.
        this.defaultTimeProfile = createTimeProfileBuilder().build();
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoTimeProfile getDefaultTimeProfile() {
        return this.defaultTimeProfile;
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoTimeProfile wrapTimeProfile(SbtTimeProfile src)
            throws IllegalArgumentException {

        if (null == src) {
            return null;
        }

        // Each call makes a new wrapper, and nothing is cached per source profile.
        return new SbtArgoTimeProfile(src);
    }

    /** {@inheritDoc} */
    @Override
    public final SbtTimeProfile unwrapTimeProfile(ArgoTimeProfile src)
            throws IllegalArgumentException {
        if (null == src) {
            return null;
        }

        // The cast needs src to wrap a SbtTimeProfile; another wrapped type throws
        // ClassCastException.
        return (SbtTimeProfile) ArgoModelWrapUtils.unwrapForeignEntity(src);
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoTimeProfile.Builder createTimeProfileBuilder() {
        return new SbtArgoTimeProfile.Builder();
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoTimeProfile.Builder createTimeProfileBuilder(ArgoTimeProfile src)
            throws IllegalArgumentException {
        // A null source throws here, unlike unwrapTimeProfile, which returns null.
        if (null == src) {
            throw new IllegalArgumentException("'null' argument");
        }

        final SbtTimeProfile profile = (SbtTimeProfile) ArgoModelWrapUtils.unwrapForeignEntity(src);

        return new SbtArgoTimeProfile.Builder(profile);
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoTpValidityRange.Builder createTpValidityRangeBuilder() {
        return new SbtArgoTpValidityRange.Builder();
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoTpValidityRange.Builder createTpValidityRangeBuilder(ArgoTpValidityRange src)
            throws IllegalArgumentException {
        if (null == src) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The validity range and time range builders follow the same steps: reject null, unwrap,
        // cast to the device library type, then start a builder from it.
        final SbtTpValidityRange range = (SbtTpValidityRange) ArgoModelWrapUtils.unwrapForeignEntity(src);

        return new SbtArgoTpValidityRange.Builder(range);
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoTpTimeRange.Builder createTpTimeRangeBuilder() {
        return new SbtArgoTpTimeRange.Builder();
    }

    /** {@inheritDoc} */
    @Override
    public final SbtArgoTpTimeRange.Builder createTpTimeRangeBuilder(ArgoTpTimeRange src)
            throws IllegalArgumentException {
        if (null == src) {
            throw new IllegalArgumentException("'null' argument");
        }

        final SbtTpTimeRange range = (SbtTpTimeRange) ArgoModelWrapUtils.unwrapForeignEntity(src);

        return new SbtArgoTpTimeRange.Builder(range);
    }

}
