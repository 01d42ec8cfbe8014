package com.valmerel.io.btle.api.core;

/**
 * Bluetooth device address types. The declaration order is the sort order used by
 * {@link BtTypedDeviceAddress#compareTo(BtTypedDeviceAddress)}.
 *
 * @see BtTypedDeviceAddress
 */
public enum EBtDeviceAddressType {
    PUBLIC,
    RANDOM
}
