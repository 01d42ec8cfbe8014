package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Open modes currently active on a lock.
 *
 * @see ArgoDeviceSystemState#getOpenModesState()
 */
public interface ArgoDeviceOpenModesState {

    /**
     * @return true if any of the open modes is active.
     */
    boolean isAny();

    boolean isVipMode();

    boolean isPassageModeNormal();

    boolean isPassageModeLight();

    boolean isPrivacyMode();
}
