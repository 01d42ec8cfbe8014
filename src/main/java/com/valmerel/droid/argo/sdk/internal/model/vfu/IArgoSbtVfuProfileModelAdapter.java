/*
 * Declares the conversions between SimplyBT VFU profiles and the ARGO-facing SbtArgoVfuProfile
 * wrapper. These are wrapping, unwrapping back to the SimplyBT entity, a shared default profile,
 * and builders that start empty or are seeded from an existing profile.
 */
package com.valmerel.droid.argo.sdk.internal.model.vfu;

import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.SbtArgoVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

/**
 * ARGO model adapter
 */
public interface IArgoSbtVfuProfileModelAdapter {

    SbtArgoVfuProfile getDefaultVfuProfile();

    /**
     * @return <code>null</code> if <code>src</code> is <code>null</code>
     */
    SbtArgoVfuProfile wrapVfuProfile(SbtVfuProfile src)
            throws IllegalArgumentException;

    /**
     * @return <code>null</code> if <code>src</code> is <code>null</code>
     */
    SbtVfuProfile unwrapVfuProfile(ArgoVfuProfile src)
            throws IllegalArgumentException;

    SbtArgoVfuProfile.Builder createVfuProfileBuilder();

    /**
     * Seeds the builder from the SimplyBT entity inside src; the implementation rejects a null
     * src.
     */
    SbtArgoVfuProfile.Builder createVfuProfileBuilder(ArgoVfuProfile src)
            throws IllegalArgumentException;
}
