package com.valmerel.droid.argo.sdk.internal.model.user;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUser;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserId;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserOptions;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserRcButtons;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

/**
 * Adapter/Wrapping utility interface for conversion between SbtUser/SbtUserId
 * model objects and their ArgoUser/ArgoUserId counterparts.
 * <p>
 * Note that ArgoUser/ArgoUserId mutable model classes are really just wrapper proxies
 * around underlying SbtUser/SbtUserId values.
 */
public interface IArgoSbtUserModelAdapter {
    /**
     * Create new user builder from existing user instance.
     *
     * @param user The user source to initialize builder state with.
     *
     * @return A new user builder from existing user instance.
     *
     * @throws IllegalArgumentException If invalid/unsupported user data/entities are detected.
     */
    SbtArgoUser.Builder
    createUserBuilder(ArgoUser user) throws IllegalArgumentException;

    /**
     * Create new user builder from user ID.
     *
     * @param id The id to initialize builder with.
     *
     * @return New user builder from user ID reference.
     *
     * @throws IllegalArgumentException If invalid/unsupported user data/entities are detected.
     */
    SbtArgoUser.Builder
    createUserBuilder(ArgoUserId id) throws IllegalArgumentException;

    /**
     * Create new user options builder instance.
     *
     * @return new user options builder instance.
     */
    SbtArgoUserOptions.Builder createUserOptionsBuilder();

    /**
     * Create new user options builder instance using existing user options.
     *
     * @param source The existing user options to initialize builder with.
     *
     * @return New user options builder instance.
     */
    SbtArgoUserOptions.Builder
    createUserOptionsBuilder(ArgoUserOptions source) throws IllegalArgumentException;

    /**
     * Create new user extended options builder instance.
     *
     * @return Create new extended user settings builder.
     */
    SbtArgoUserOptionsExt.Builder createUserOptionsExtBuilder();

    /**
     * Create new user extended options builder instance from existing extended options instance.
     *
     * @param source The existing extended options instance to initialize builder with.
     *
     * @return New user extended options builder instance.
     */
    SbtArgoUserOptionsExt.Builder
    createUserOptionsExtBuilder(ArgoUserOptionsExt source) throws IllegalArgumentException;

    /**
     * Create new user extra PIN options cloning builder instance.
     *
     * @return New user extra PIN options cloning builder instance.
     */
    SbtArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder();

    /**
     * Create new user extra PIN options cloning builder instance,
     * initialized with options from source instance.
     *
     * @param source The options to initialize builder with.
     *
     * @return new user extra PIN options cloning builder instance.
     */
    SbtArgoUserExtraPinOptions.Builder
    createUserExtraPinOptionsBuilder(ArgoUserExtraPinOptions source)
            throws IllegalArgumentException;

    /**
     * Create new user remote control buttons cloning builder instance.
     *
     * @return User remote control buttons cloning builder instance.
     */
    SbtArgoUserRcButtons.Builder createUserRcButtonsBuilder();

    /**
     * Create new user remote control buttons cloning builder instance,
     * initialized with buttons from source instance.
     *
     * @param source The buttons config to initialize clone with.
     *
     * @return User remote control buttons cloning builder instance.
     */
    SbtArgoUserRcButtons.Builder createUserRcButtonsBuilder(ArgoUserRcButtons source)
            throws IllegalArgumentException;

    /**
     * Wrap SbtUserId instance in a ArgoUserId instance.
     *
     * @param sbtUserId The SBT user id instance to wrap inside ArgoUserId instance.
     *
     * @return ArgoUserId instance wrapping the SbtUserId instance.
     */
    SbtArgoUserId
    wrapUserId(SbtUserId sbtUserId) throws IllegalArgumentException;

    /**
     * Wrap SbtUser instance in an ArgoUser instance.
     *
     * @param sbtUser The core user model instance.
     *
     * @return argo user model instance with core user model instance wrapped inside.
     */
    SbtArgoUser
    wrapUser(SbtUser sbtUser) throws IllegalArgumentException;

    /**
     * Extract the inner SBT user instance from given owner instance.
     *
     * @param user The ARGO user to extract the inner instance from.
     *
     * @return The SBT user instance owned by the ARGO user.
     */
    SbtUser
    unwrapUser(ArgoUser user) throws IllegalArgumentException;

    /**
     * Wrap and return SbtArgoUserBtAuthInfo instance wrapping
     * the given user limited-bluetooth data instance.
     *
     * @param source The source to wrap
     *
     * @return the new wrapper instance, or null if source is null.
     */
    SbtArgoUserBtAuthInfo
    wrapUserLimitedBtData(SbtUserLimitedBtData source);

    /**
     * Wrap provided source in an argo user options wrapper instance.
     *
     * @param source The user options source instance to wrap.
     *
     * @return SBT argo user options wrapper instance, or null if
     * null source is provided.
     */
    SbtArgoUserOptions
    wrapUserOptions(SbtUserOptions source) throws IllegalArgumentException;

    /**
     * Extract the internal SBT-user-id instance from the given user-id implementation instance.
     *
     * @param userId The source user-id implementation to extract the SBT-user-id instance from.
     *
     * @return The SBT-user-id instance contained within the given user-id implementation instance.
     */
    SbtUserId unwrapUserId(ArgoUserId userId) throws IllegalArgumentException;

    /**
     * Wrap source instance in an argo user-public-key wrapper instance.
     *
     * @param source The user-public-key source instance to wrap.
     *
     * @return argo user-public-key instance wrapping input source.
     */
    SbtArgoUserPublicKey
    wrapUserPublicKey(SbtPublicKey source) throws IllegalArgumentException;
}
