package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * How a lock is opened: a normal opening, or one that also switches the passage mode or the VIP
 * mode.
 */
public enum ArgoDeviceOpenType {
    NORMAL,
    PASSAGE_MODE_ON,
    PASSAGE_MODE_OFF,
    PASSAGE_MODE_TOGGLE,
    VIP_MODE_ON,
    VIP_MODE_OFF,
    VIP_MODE_TOGGLE
}
