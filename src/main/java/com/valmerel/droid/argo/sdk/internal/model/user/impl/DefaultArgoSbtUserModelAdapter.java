/*
 * Converts between the API-facing Argo user models and the core Sbt user models in two directions.
 * Unwrap paths pass an Argo object to ArgoModelWrapUtils.unwrapForeignEntity to get the core
 * object, which is then either returned or used to seed a new builder. Wrap paths put a core
 * object inside an Sbt-Argo wrapper, and four of the five return null for null input. Users and
 * user builders share one build helper created in the constructor, while the builders for options,
 * extended options, extra PIN options and remote-control buttons are created without it.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.DefaultArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.DefaultArgoSbtVfuProfileModelAdapter;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptionsExt;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;

/**
 * Default {@link IArgoSbtUserModelAdapter} implementation.
 */
public final class DefaultArgoSbtUserModelAdapter
        implements IArgoSbtUserModelAdapter {

    /**
     * Set once in the constructor and never reassigned, so every SbtArgoUser and user builder made
     * here uses the same four sibling adapters for nested data.
     */
    private final SbtArgoUserBuildHelper userBuildHelper;

    public DefaultArgoSbtUserModelAdapter(
            DefaultArgoSbtFingerprintModelAdapter fingerprintModelAdapter,
            DefaultArgoSbtTimeProfileModelAdapter timeProfileModelAdapter,
            DefaultArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter,
            DefaultArgoSbtDeviceModelAdapter deviceModelAdapter)
            throws IllegalArgumentException {
        super();
        // The sibling adapters are not kept as fields of this class; only the helper holds them.
        userBuildHelper = new SbtArgoUserBuildHelper(
                fingerprintModelAdapter,
                timeProfileModelAdapter,
                vfuProfileModelAdapter,
                deviceModelAdapter
        );
    }

    @Override
    public final SbtArgoUser.Builder
    createUserBuilder(ArgoUserId id) throws IllegalArgumentException {
        // Only the core id is recovered here, so the builder starts from an id alone rather than
        // from a full user's data as in the overload below.
        final SbtUserId sbtUserid = ArgoModelWrapUtils.unwrapForeignEntity(id);
        // The shared helper goes to the builder so nested entities it builds use the same adapters
        // as wrapUser.
        return new SbtArgoUser
                .Builder(sbtUserid, userBuildHelper);
    }

    @Override
    public final SbtArgoUser.Builder
    createUserBuilder(ArgoUser user) throws IllegalArgumentException {
        // The incoming user is unwrapped to its core form first; the builder is seeded from that
        // core user, not from the Argo wrapper.
        final SbtUser sbtUser = ArgoModelWrapUtils.unwrapForeignEntity(user);
        return new SbtArgoUser.Builder(sbtUser, userBuildHelper);
    }

    @Override
    public final SbtArgoUserOptions.Builder
    createUserOptionsBuilder() {
        // The options builders take no helper; the no-argument forms start empty, and the source
        // forms start from the unwrapped core copy.
        return new SbtArgoUserOptions.Builder();
    }

    @Override
    public final SbtArgoUserOptions.Builder
    createUserOptionsBuilder(ArgoUserOptions source) throws IllegalArgumentException {
        // Any unwrap failure surfaces from here as the method's declared IllegalArgumentException
        // path, before a builder exists.
        final SbtUserOptions sbtUserOptions = ArgoModelWrapUtils
                .unwrapForeignEntity(source);
        return new SbtArgoUserOptions.Builder(sbtUserOptions);
    }

    @Override
    public final SbtArgoUserOptionsExt.Builder
    createUserOptionsExtBuilder() {
        return new SbtArgoUserOptionsExt.Builder();
    }

    @Override
    public final SbtArgoUserOptionsExt.Builder
    createUserOptionsExtBuilder(ArgoUserOptionsExt source)
            throws IllegalArgumentException {
        final SbtUserOptionsExt sbtUserOptionsExt = ArgoModelWrapUtils
                .unwrapForeignEntity(source);
        return new SbtArgoUserOptionsExt.Builder(sbtUserOptionsExt);
    }

    @Override
    public final SbtArgoUserExtraPinOptions.Builder
    createUserExtraPinOptionsBuilder() {
        return new SbtArgoUserExtraPinOptions.Builder();
    }

    @Override
    public final SbtArgoUserExtraPinOptions.Builder
    createUserExtraPinOptionsBuilder(ArgoUserExtraPinOptions source)
            throws IllegalArgumentException {
        final SbtUserExtraPinOptions sbtExtraPinOptions = ArgoModelWrapUtils
                .unwrapForeignEntity(source);
        return new SbtArgoUserExtraPinOptions.Builder(sbtExtraPinOptions);
    }

    @Override
    public final SbtArgoUserRcButtons.Builder
    createUserRcButtonsBuilder() {
        return new SbtArgoUserRcButtons.Builder();
    }

    @Override
    public final SbtArgoUserRcButtons.Builder
    createUserRcButtonsBuilder(ArgoUserRcButtons source)
            throws IllegalArgumentException {
        final SbtUserRcButtons sbtRcButtons = ArgoModelWrapUtils
                .unwrapForeignEntity(source);
        return new SbtArgoUserRcButtons.Builder(sbtRcButtons);
    }

    @Override
    public final SbtArgoUserId
    wrapUserId(SbtUserId sbtUserId) throws IllegalArgumentException {
        // Wrapping an id needs no sibling adapters, so the static helper method is used instead of
        // the shared instance.
        return SbtArgoUserBuildHelper.wrapUserId(sbtUserId);
    }

    @Override
    public final SbtArgoUser
    wrapUser(SbtUser sbtUser) throws IllegalArgumentException {
        // A null core user gives null instead of a wrapper around null; wrapUserLimitedBtData,
        // wrapUserOptions and wrapUserPublicKey follow the same rule.
        if (sbtUser == null) {
            return null;
        }
        // Unlike the other wrappers, a user wrapper also gets the shared helper for its nested
        // entities.
        return new SbtArgoUser(sbtUser, userBuildHelper);
    }

    @Override
    public final SbtUser
    unwrapUser(ArgoUser user) throws IllegalArgumentException {
        // Inverse of wrapUser: it returns the core user held by an Argo user.
        return ArgoModelWrapUtils.unwrapForeignEntity(user);
    }

    @Override
    public final SbtArgoUserBtAuthInfo
    wrapUserLimitedBtData(SbtUserLimitedBtData source) {
        // Same null-in, null-out rule as wrapUser.
        if (source == null) {
            return null;
        }
        return new SbtArgoUserBtAuthInfo(source);
    }

    @Override
    public final SbtArgoUserOptions wrapUserOptions(SbtUserOptions source)
            throws IllegalArgumentException {
        // Same null-in, null-out rule; a non-null source is wrapped directly.
        if (source == null) {
            return null;
        }
        return new SbtArgoUserOptions(source);
    }

    @Override
    public final SbtUserId
    unwrapUserId(ArgoUserId userId) throws IllegalArgumentException {
        // Inverse of wrapUserId, using the same unwrap utility as the builder factories.
        return ArgoModelWrapUtils.unwrapForeignEntity(userId);
    }

    @Override
    public final SbtArgoUserPublicKey wrapUserPublicKey(SbtPublicKey source)
            throws IllegalArgumentException {
        // Same null-in, null-out rule as the other wrap methods.
        if (source == null) {
            return null;
        }
        return new SbtArgoUserPublicKey(source);
    }
}
