package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Represents a Bluetooth pairing role of the device.<br>
 */
public enum ArgoDeviceBtrPairingRole {
    /**
     * Device supports neither Smart Reader-to-Smart Reader nor Smart Lock-to-Smart Reader pairing.
     */
    NONE,
    /**
     * Device supports Smart Reader-to-Smart Reader pairing with itself in Central role.
     */
    BT_READER_CENTRAL,
    /**
     * Device supports Smart Lock-to-Smart Reader pairing with itself in Peripheral role.
     */
    BT_LOCK_PERIPHERAL,
}
