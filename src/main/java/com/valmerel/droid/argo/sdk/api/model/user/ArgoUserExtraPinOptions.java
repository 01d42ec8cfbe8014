package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Tells what the additional PIN of a user is required for.
 *
 * @see ArgoUser#getExtraPinOptions()
 */
public interface ArgoUserExtraPinOptions {

    /**
     * Setters return the builder, so calls chain until build().
     *
     * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#createUserExtraPinOptionsBuilder()
     */
    interface Builder {

        Builder setRequiredForOpen(boolean enabled);

        Builder setRequiredForLogin(boolean enabled);

        ArgoUserExtraPinOptions build();
    }

    boolean isRequiredForOpen();

    boolean isRequiredForLogin();
}
