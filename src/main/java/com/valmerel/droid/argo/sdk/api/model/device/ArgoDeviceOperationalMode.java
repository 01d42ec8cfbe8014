package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Operational mode of a lock.
 */
public enum ArgoDeviceOperationalMode {
    NORMAL,
    MASTER,
    OFFLINE
}
