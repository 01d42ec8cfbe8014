package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * No getter returns the extra PIN itself. Callers check a candidate through verifyExtraPin
 * instead.
 */
public interface ArgoUserBtAuthInfo {

    boolean hasDescription();

    String getDescription();


    boolean hasExtraPin();

    /**
     * Method verifies if the provided extra PIN (or additional control PIN) is the same as the one stored in this
     * object.
     *
     * @param extraPin PIN that is used for access control
     *
     * @return true if PIN is verified and false otherwise.
     */
    boolean verifyExtraPin(String extraPin);

    /**
     * Method is a getter for user options {@link ArgoUserOptions} that are attached to the user.
     *
     * @return user options
     */
    ArgoUserOptions getOptions();

    boolean hasExtraPinOptions();

    /**
     * Method is a getter for extra PIN options, {@link ArgoUserExtraPinOptions} that are attached to the user.
     *
     * @return extra PIN options of the user
     */
    ArgoUserExtraPinOptions getExtraPinOptions();

}
