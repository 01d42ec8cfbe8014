/*
 * Declares the SDK's model layer in one place: validity checks on raw strings and bytes, factories
 * for addresses, user ids and typed config values, default time and VFU profiles, builders for the
 * model types, and the RC button index limit. Most builders come in pairs, one empty and one
 * seeded from an instance, and most seeded forms declare IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.api.model;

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

/**
 * Entry point for the model objects of the SDK: factories, validity checks, default profiles and
 * builders. Each create...Builder overload that takes an instance starts from a copy of it.
 *
 * @see com.valmerel.droid.argo.sdk.api.ArgoSdkMgr#getModelMgr()
 */
public interface ArgoModelMgr {

    /**
     * The is...Valid checks return a boolean and declare no exception, so input can be screened
     * before it reaches a builder that may throw.
     */
    boolean isUserExtraPinValid(String extraPin);

    boolean isUserDescriptionValid(String description);

    boolean isUserRfidUidValid(byte[] rfidUid);

    /**
     * A password can be checked as plain text here or as a hash byte array with
     * isUserPasswordHashValid; the two checks are separate calls.
     */
    boolean isUserPasswordValid(String password);

    boolean isUserPasswordHashValid(byte[] passwordHash);

    ArgoDeviceAddressFactory getDeviceAddressFactory();

    ArgoUserIdFactory getUserIdFactory();

    ArgoCfgParamTypedValueFactory getCfgParamTypedValueFactory();

    ArgoDeviceLoginOptions.Builder createDeviceLoginOptionsBuilder();

    ArgoDeviceLoginOptions.Builder createDeviceLoginOptionsBuilder(ArgoDeviceLoginOptions deviceLoginOptions) throws IllegalArgumentException;

    /**
     * A user builder has no empty form: it starts either from an ArgoUserId or from an existing
     * ArgoUser.
     */
    ArgoUser.Builder createUserBuilder(ArgoUserId userId) throws IllegalArgumentException;

    ArgoUser.Builder createUserBuilder(ArgoUser user) throws IllegalArgumentException;

    ArgoUserOptions.Builder createUserOptionsBuilder();

    /**
     * This seeded overload and the one for ArgoUserOptionsExt are the only seeded builders that
     * declare no IllegalArgumentException.
     */
    ArgoUserOptions.Builder createUserOptionsBuilder(ArgoUserOptions userOptions);

    ArgoUserOptionsExt.Builder createUserOptionsExtBuilder();

    ArgoUserOptionsExt.Builder createUserOptionsExtBuilder(ArgoUserOptionsExt userOptionsExt);

    ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder();

    /**
     * Options built here can go to Dart through ArgoUserExtraPinOptionsEncoder, which sends their
     * two flags.
     */
    ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder(ArgoUserExtraPinOptions extraPinOptions) throws IllegalArgumentException;

    ArgoUserRcButtons.Builder createUserRcButtonsBuilder();

    ArgoUserRcButtons.Builder createUserRcButtonsBuilder(ArgoUserRcButtons userRcButtons) throws IllegalArgumentException;

    /**
     * To adjust the default, pass it to createTimeProfileBuilder(ArgoTimeProfile) rather than
     * rebuilding it from an empty builder.
     */
    ArgoTimeProfile getDefaultTimeProfile();

    ArgoTimeProfile.Builder createTimeProfileBuilder();

    ArgoTimeProfile.Builder createTimeProfileBuilder(ArgoTimeProfile timeProfile) throws IllegalArgumentException;

    ArgoTpValidityRange.Builder createTpValidityRangeBuilder();

    ArgoTpValidityRange.Builder createTpValidityRangeBuilder(ArgoTpValidityRange tpValidityRange) throws IllegalArgumentException;

    ArgoTpTimeRange.Builder createTpTimeRangeBuilder();

    ArgoTpTimeRange.Builder createTpTimeRangeBuilder(ArgoTpTimeRange tpTimeRange) throws IllegalArgumentException;

    /**
     * Works like getDefaultTimeProfile: seed createVfuProfileBuilder with it to change a copy.
     */
    ArgoVfuProfile getDefaultVfuProfile();

    ArgoVfuProfile.Builder createVfuProfileBuilder();

    ArgoVfuProfile.Builder createVfuProfileBuilder(ArgoVfuProfile vfuProfile) throws IllegalArgumentException;

    ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder();

    ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder(ArgoPassageModeSchedule passageModeSchedule) throws IllegalArgumentException;

    /**
     * Only an empty builder exists for this type; no overload starts from an existing instance.
     */
    ArgoFpTemplateUserDataExt.Builder createFpTemplateUserDataExtBuilder();

    /**
     * @return The highest button index accepted by the RC buttons builder.
     */
    int getUserRcButtonIndexMaxValue();
}
