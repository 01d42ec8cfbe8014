package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Options of a user login on a lock.
 *
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDevice#performUserLogin(ArgoDeviceLoginOptions)
 */
public interface ArgoDeviceLoginOptions {

    /**
     * Setters return the builder, so calls chain until build().
     *
     * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#createDeviceLoginOptionsBuilder()
     */
    interface Builder {

        Builder setSuppressLogEnabled(boolean enabled);

        Builder setSilentModeEnabled(boolean enabled);

        Builder setInhibitCardReadingEnabled(boolean enabled);

        ArgoDeviceLoginOptions build();
    }

    boolean isSuppressLogEnabled();

    boolean isSilentModeEnabled();

    boolean isInhibitCardReadingEnabled();
}
