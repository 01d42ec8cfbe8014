package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Battery level reported by a lock. LEVEL_NA stands for a level that is not available or still
 * has to be measured.
 */
public enum ArgoDeviceBatteryLevel {
    LEVEL_OK,
    LEVEL_LOW,
    LEVEL_VERY_LOW,
    LEVEL_CRITICAL,
    LEVEL_NA,
    PERMANENT_POWERED_DEVICE
}
