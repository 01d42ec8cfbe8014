package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Bluetooth MAC address of a lock, as hex text or raw bytes. The hex text also serves as a key
 * that identifies the lock.
 *
 * @see ArgoDeviceAddressFactory
 */
public interface ArgoDeviceAddress {

    String getAsHexString();

    byte[] getAsByteArr();
}
