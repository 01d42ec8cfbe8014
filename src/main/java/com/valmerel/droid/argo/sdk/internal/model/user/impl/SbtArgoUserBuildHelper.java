/*
 * Converts user-related values between the simplybt core model and the Argo SDK model. A static
 * method wraps a core user ID and rejects it when its type or subtype has no SDK mapping.
 * Everything else goes through four adapters supplied at construction and kept for the helper's
 * lifetime. Each wrap method turns a core object into its Sbt-prefixed SDK wrapper, and each
 * unwrap method turns an SDK API object back into the core type, so callers can route every nested
 * user field through one object.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.DefaultArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.SbtArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.SbtArgoTimeProfile;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.DefaultArgoSbtVfuProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.SbtArgoVfuProfile;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

final class SbtArgoUserBuildHelper {

    /**
     * Static, so it needs no adapters. A null input returns null rather than throwing, so callers
     * must handle a null result.
     */
    static SbtArgoUserId wrapUserId(final SbtUserId sbtUserId) throws IllegalArgumentException {

        if (sbtUserId == null) {
            return null;
        }

        // The wrapper is built before validation because the type and subtype mappings are only
        // reachable through its getters.
        final SbtArgoUserId argoUserId = new SbtArgoUserId(sbtUserId);

        // The wrapped ID may carry a type or subtype that the SDK does not map;
        // such IDs are rejected.
        if ((argoUserId.hasSubType() && argoUserId.getSubType() == null) || argoUserId.getType() == null) {
            // Example: a core ID whose type value is 7 makes getType return null, so this throws.
            // A core ID that reports a subtype with value 6 also throws. One that reports no
            // subtype passes or fails on its type alone.
            throw new IllegalArgumentException(
                    "unsupported user ID: ".concat(String.valueOf(sbtUserId)));
        }

        return argoUserId;
    }


    private final DefaultArgoSbtFingerprintModelAdapter fingerprintModelAdapter;
    private final DefaultArgoSbtTimeProfileModelAdapter timeProfileModelAdapter;
    private final DefaultArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter;
    private final DefaultArgoSbtDeviceModelAdapter deviceAddressModelAdapter;

    /**
     * The adapters are checked in argument order, and the first null one throws. The message is
     * the same for all four, so it does not say which argument was null. No field is assigned
     * until all four checks pass.
     */
    SbtArgoUserBuildHelper(final DefaultArgoSbtFingerprintModelAdapter fingerprintModelAdapter,
                           final DefaultArgoSbtTimeProfileModelAdapter timeProfileModelAdapter,
                           final DefaultArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter,
                           final DefaultArgoSbtDeviceModelAdapter deviceAddressModelAdapter) throws IllegalArgumentException {

        if (fingerprintModelAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (timeProfileModelAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (vfuProfileModelAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (deviceAddressModelAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.fingerprintModelAdapter = fingerprintModelAdapter;
        this.timeProfileModelAdapter = timeProfileModelAdapter;
        this.vfuProfileModelAdapter = vfuProfileModelAdapter;
        this.deviceAddressModelAdapter = deviceAddressModelAdapter;
    }

    /**
     * The wrap/unwrap pairs below add no logic of their own. Their result, and any exception or
     * null handling, comes entirely from the matching adapter.
     */
    final SbtArgoFpTemplateUserData wrapFpTemplateUserData(final SbtFpTemplateUserData other) throws IllegalArgumentException {

        return this.fingerprintModelAdapter.wrapFpTemplateUserData(other);
    }

    final SbtFpTemplateUserData unwrapFpTemplateUserData(final ArgoFpTemplateUserData other) throws IllegalArgumentException {

        return this.fingerprintModelAdapter.unwrapFpTemplateUserData(other);
    }

    final SbtArgoTimeProfile wrapTimeProfile(final SbtTimeProfile other) throws IllegalArgumentException {

        return this.timeProfileModelAdapter.wrapTimeProfile(other);
    }

    final SbtTimeProfile unwrapTimeProfile(final ArgoTimeProfile other) throws IllegalArgumentException {

        return this.timeProfileModelAdapter.unwrapTimeProfile(other);
    }

    final SbtArgoVfuProfile wrapVfuProfile(final SbtVfuProfile other) throws IllegalArgumentException {

        return this.vfuProfileModelAdapter.wrapVfuProfile(other);
    }

    final SbtVfuProfile unwrapVfuProfile(final ArgoVfuProfile other) throws IllegalArgumentException {

        return this.vfuProfileModelAdapter.unwrapVfuProfile(other);
    }

    /**
     * For device addresses the two sides differ in kind: the core side is a MAC address and the
     * SDK side a general device address.
     */
    final SbtArgoDeviceAddress wrapDeviceAddress(final SbtDeviceMacAddress other) throws IllegalArgumentException {

        return this.deviceAddressModelAdapter.wrapDeviceAddress(other);
    }

    final SbtDeviceMacAddress unwrapDeviceAddress(final ArgoDeviceAddress other) throws IllegalArgumentException {

        return this.deviceAddressModelAdapter.unwrapDeviceAddress(other);
    }
}
