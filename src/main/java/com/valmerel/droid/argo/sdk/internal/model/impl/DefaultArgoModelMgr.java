/*
 * Implements the public model manager by delegating to the model adapters of one
 * DefaultArgoSbtModelAdapterProvider. The constructor builds the user-ID and config-value
 * factories from the user and config adapters and creates the device-address factory. It also
 * fetches the default time and VFU profiles once, so their getters return the same objects for the
 * manager's lifetime. Each builder method asks the matching adapter on every call and returns
 * whatever builder that adapter creates. The validation methods test user input by constructing
 * the corresponding value type or by comparing array lengths, turning a rejection into false.
 */
package com.valmerel.droid.argo.sdk.internal.model.impl;

import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValueFactory;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddressFactory;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserIdFactory;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.DefaultArgoCfgParamTypedValueFactory;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceAddressFactory;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.SbtArgoTimeProfile;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.DefaultArgoUserIdFactory;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.SbtArgoVfuProfile;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserPassword;

public final class DefaultArgoModelMgr
        implements ArgoModelMgr {

    /**
     * Source of every adapter used here; the builder methods look up their adapter through it on
     * each call instead of caching the adapter.
     */
    private final DefaultArgoSbtModelAdapterProvider modelAdapterProvider;

    private final DefaultArgoUserIdFactory userIdFactory;

    private final SbtArgoDeviceAddressFactory deviceAddressFactory;

    private final DefaultArgoCfgParamTypedValueFactory cfgParamTypedValueFactory;

    private final SbtArgoTimeProfile defaultTimeProfile;

    private final SbtArgoVfuProfile defaultVfuProfile;

    /**
     * The provider is used immediately and cannot be null. Its time-profile and VFU adapters must
     * already supply default profiles, because both are read during construction.
     */
    public DefaultArgoModelMgr(final DefaultArgoSbtModelAdapterProvider modelAdapterProvider) throws IllegalArgumentException {
        this.modelAdapterProvider = modelAdapterProvider;

        this.userIdFactory = new DefaultArgoUserIdFactory(
                this.modelAdapterProvider.getUserModelAdapter()
        );

        this.deviceAddressFactory = new SbtArgoDeviceAddressFactory();

        this.cfgParamTypedValueFactory = new DefaultArgoCfgParamTypedValueFactory(
                this.modelAdapterProvider.getCfgModelAdapter()
        );

        // Fetched once, so getDefaultTimeProfile keeps returning this same object instead of
        // asking the adapter again.
        this.defaultTimeProfile = this.modelAdapterProvider.getTimeProfileModelAdapter()
                .getDefaultTimeProfile();

        this.defaultVfuProfile = this.modelAdapterProvider.getVfuProfileUserModelAdapter()
                .getDefaultVfuProfile();
    }


    @Override
    public final boolean isUserExtraPinValid(final String extraPin) {
        // Null is turned into false up front rather than passed to the parser.
        if (extraPin == null) {
            return false;
        }

        try {
            // Parses only as a test and discards the result; the parser's IllegalArgumentException
            // signals invalid input. Any other exception type propagates to the caller.
            SbtUserExtraPin.fromString(extraPin);

            return true;
        } catch (final IllegalArgumentException ignored) {}

        return false;
    }

    @Override
    public final boolean isUserDescriptionValid(final String description) {
        try {
            // Validity is whatever SbtUserDescription.fromString accepts; only an
            // IllegalArgumentException from it maps to false.
            SbtUserDescription.fromString(description);

            return true;
        } catch (final IllegalArgumentException ignored) {}

        return false;
    }

    @Override
    public final boolean isUserRfidUidValid(final byte[] rfidUid) {
        if (rfidUid == null) {
            return false;
        }

        // A length-only rule: any content of 0 to 12 bytes passes, so an empty array is valid and
        // a 13-byte array is not.
        return rfidUid.length <= 12;
    }

    @Override
    public final boolean isUserPasswordValid(final String password) {
        if (password == null) {
            return false;
        }

        try {
            // Same pattern as the extra PIN check: the result depends only on whether
            // SbtUserPassword.fromString accepts the string.
            SbtUserPassword.fromString(password);

            return true;
        } catch (final IllegalArgumentException ignored) {}

        return false;
    }

    @Override
    public final boolean isUserPasswordHashValid(final byte[] passwordHash) {
        if (passwordHash == null) {
            return false;
        }

        // Between 0 and 64 bytes pass regardless of content; for example, a 32-byte hash is valid
        // and a 65-byte one is not.
        return passwordHash.length <= 64;
    }


    /**
     * This getter and the two factory getters below return the instances created in the
     * constructor, so every caller shares them.
     */
    @Override
    public final ArgoDeviceAddressFactory getDeviceAddressFactory() {

        return this.deviceAddressFactory;
    }

    @Override
    public final ArgoUserIdFactory getUserIdFactory() {

        return this.userIdFactory;
    }

    @Override
    public final ArgoCfgParamTypedValueFactory getCfgParamTypedValueFactory() {

        return this.cfgParamTypedValueFactory;
    }

    @Override
    public final ArgoDeviceLoginOptions.Builder createDeviceLoginOptionsBuilder() {
        // Comes from the device adapter; the overload below starts the builder from existing login
        // options instead.
        return this.modelAdapterProvider.getDeviceModelAdapter()
                .createLoginOptionsBuilder();
    }

    @Override
    public final ArgoDeviceLoginOptions.Builder createDeviceLoginOptionsBuilder(final ArgoDeviceLoginOptions deviceLoginOptions) throws IllegalArgumentException {

        return this.modelAdapterProvider.getDeviceModelAdapter()
                .createLoginOptionsBuilder(
                        deviceLoginOptions
                );
    }

    @Override
    public final ArgoUser.Builder createUserBuilder(final ArgoUserId userId) throws IllegalArgumentException {

        // User builders come from the user adapter; one overload starts from a user ID and the
        // other from an existing user.
        return this.modelAdapterProvider.getUserModelAdapter()
                .createUserBuilder(
                        userId
                );
    }

    @Override
    public final ArgoUser.Builder createUserBuilder(final ArgoUser user) throws IllegalArgumentException {

        return this.modelAdapterProvider.getUserModelAdapter()
                .createUserBuilder(
                        user
                );
    }

    @Override
    public final ArgoUserOptions.Builder createUserOptionsBuilder() {

        // The options, options-ext, extra PIN options and RcButtons builders all come from the
        // same user adapter. Each has a no-argument form and a form that takes an existing value.
        return this.modelAdapterProvider.getUserModelAdapter()
                .createUserOptionsBuilder();
    }

    @Override
    public final ArgoUserOptions.Builder createUserOptionsBuilder(final ArgoUserOptions userOptions) {

        return this.modelAdapterProvider.getUserModelAdapter()
                .createUserOptionsBuilder(
                        userOptions
                );
    }

    @Override
    public final ArgoUserOptionsExt.Builder createUserOptionsExtBuilder() {

        return this.modelAdapterProvider.getUserModelAdapter().createUserOptionsExtBuilder();
    }

    @Override
    public final ArgoUserOptionsExt.Builder createUserOptionsExtBuilder(final ArgoUserOptionsExt userOptionsExt) {

        return this.modelAdapterProvider.getUserModelAdapter()
                .createUserOptionsExtBuilder(
                        userOptionsExt
                );
    }

    @Override
    public final ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder() {

        return this.modelAdapterProvider.getUserModelAdapter().createUserExtraPinOptionsBuilder();
    }

    @Override
    public final ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder(final ArgoUserExtraPinOptions extraPinOptions) throws IllegalArgumentException {

        return this.modelAdapterProvider.getUserModelAdapter()
                .createUserExtraPinOptionsBuilder(
                        extraPinOptions
                );
    }

    @Override
    public final ArgoUserRcButtons.Builder createUserRcButtonsBuilder() {

        return this.modelAdapterProvider.getUserModelAdapter().createUserRcButtonsBuilder();
    }

    @Override
    public final ArgoUserRcButtons.Builder createUserRcButtonsBuilder(final ArgoUserRcButtons userRcButtons) throws IllegalArgumentException {

        return this.modelAdapterProvider.getUserModelAdapter().createUserRcButtonsBuilder(
                userRcButtons
        );
    }

    @Override
    public final ArgoTimeProfile getDefaultTimeProfile() {

        // The object fetched during construction, not a new lookup.
        return this.defaultTimeProfile;
    }

    @Override
    public final ArgoTimeProfile.Builder createTimeProfileBuilder() {

        // Time-profile, validity-range and time-range builders all come from the time-profile
        // adapter, the same one that supplied the default time profile.
        return this.modelAdapterProvider.getTimeProfileModelAdapter().createTimeProfileBuilder();
    }

    @Override
    public final ArgoTimeProfile.Builder createTimeProfileBuilder(final ArgoTimeProfile timeProfile) throws IllegalArgumentException {

        return this.modelAdapterProvider.getTimeProfileModelAdapter().createTimeProfileBuilder(
                timeProfile
        );
    }

    @Override
    public final ArgoTpValidityRange.Builder createTpValidityRangeBuilder() {

        return this.modelAdapterProvider.getTimeProfileModelAdapter()
                .createTpValidityRangeBuilder();
    }

    @Override
    public final ArgoTpValidityRange.Builder createTpValidityRangeBuilder(final ArgoTpValidityRange tpValidityRange) throws IllegalArgumentException {

        return this.modelAdapterProvider.getTimeProfileModelAdapter()
                .createTpValidityRangeBuilder(
                        tpValidityRange
                );
    }

    @Override
    public final ArgoTpTimeRange.Builder createTpTimeRangeBuilder() {

        return this.modelAdapterProvider.getTimeProfileModelAdapter().createTpTimeRangeBuilder();
    }

    @Override
    public final ArgoTpTimeRange.Builder createTpTimeRangeBuilder(final ArgoTpTimeRange tpTimeRange) throws IllegalArgumentException {

        return this.modelAdapterProvider.getTimeProfileModelAdapter().createTpTimeRangeBuilder(
                tpTimeRange
        );
    }

    @Override
    public final ArgoVfuProfile getDefaultVfuProfile() {

        // The object fetched during construction, not a new lookup.
        return this.defaultVfuProfile;
    }

    @Override
    public final ArgoVfuProfile.Builder createVfuProfileBuilder() {

        // VFU profile builders come from the same adapter that supplied the default VFU profile.
        return this.modelAdapterProvider.getVfuProfileUserModelAdapter().createVfuProfileBuilder();
    }

    @Override
    public final ArgoVfuProfile.Builder createVfuProfileBuilder(final ArgoVfuProfile vfuProfile) throws IllegalArgumentException {

        return this.modelAdapterProvider.getVfuProfileUserModelAdapter().createVfuProfileBuilder(
                vfuProfile
        );
    }

    @Override
    public final ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder() {

        // Passage-mode schedule builders have their own adapter, separate from the time-profile
        // adapter.
        return this.modelAdapterProvider.getPassageModeScheduleModelAdapter()
                .createPassageModeScheduleBuilder();
    }

    @Override
    public final ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder(final ArgoPassageModeSchedule passageModeSchedule) throws IllegalArgumentException {

        return this.modelAdapterProvider.getPassageModeScheduleModelAdapter()
                .createPassageModeScheduleBuilder(
                        passageModeSchedule
                );
    }

    @Override
    public final ArgoFpTemplateUserDataExt.Builder createFpTemplateUserDataExtBuilder() {

        // Only a no-argument form exists for this builder; it comes from the fingerprint adapter.
        return this.modelAdapterProvider.getFingerprintModelAdapter()
                .createFpTemplateUserDataExtBuilder();
    }

    @Override
    public final int getUserRcButtonIndexMaxValue() {

        // A fixed value returned directly, not taken from any adapter or device.
        return 7;
    }

}
