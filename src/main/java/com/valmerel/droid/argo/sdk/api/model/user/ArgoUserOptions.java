package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Permissions of a user on a lock.
 *
 * @see ArgoUser#getOptions()
 */
public interface ArgoUserOptions {

    /**
     * Setters return the builder, so calls chain until build().
     *
     * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#createUserOptionsBuilder()
     */
    interface Builder {

        Builder setMasterLoginEnabled(boolean enabled);

        Builder setOverwritePrivacyEnabled(boolean enabled);

        Builder setPrivacyCapability(boolean enabled);

        Builder setTogglePassageModeEnabled(boolean enabled);

        Builder setPassageModeCapability(boolean enabled);

        Builder setVipEnabled(boolean enabled);

        Builder setVipPlusEnabled(boolean enabled);

        ArgoUserOptions build();
    }

    boolean isMasterLoginEnabled();

    boolean isOverwritePrivacyEnabled();

    boolean isPrivacyCapability();

    boolean isTogglePassageModeEnabled();

    boolean isPassageModeCapability();

    boolean isVipEnabled();

    boolean isVipPlusEnabled();
}
