package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Extended permissions of a user on a lock, mostly inhibitions.
 *
 * @see ArgoUser#getOptionsExt()
 */
public interface ArgoUserOptionsExt {

    /**
     * Setters return the builder, so calls chain until build().
     *
     * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#createUserOptionsExtBuilder()
     */
    interface Builder {

        Builder setOpenInhibitionEnabled(boolean enabled);

        Builder setOpenInhibitionCapability(boolean enabled);

        Builder setLogReadInhibitionEnabled(boolean enabled);

        Builder setCfgParamWriteInhibitionEnabled(boolean enabled);

        Builder setUserWlFullAdminInhibitionEnabled(boolean enabled);

        ArgoUserOptionsExt build();
    }

    boolean isOpenInhibitionEnabled();

    boolean isOpenInhibitionCapability();

    boolean isLogReadInhibitionEnabled();

    boolean isCfgParamWriteInhibitionEnabled();

    boolean isUserWlFullAdminInhibitionEnabled();
}
