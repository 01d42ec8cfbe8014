package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * An Bluetooth device address with type info, as used for connecting devices.
 * @see BtDeviceAddress
 */
public final class BtTypedDeviceAddress extends AbstractSimplePojo implements Comparable<BtTypedDeviceAddress> {

    /**
     * May be null; only the type is required.
     */
    private final BtDeviceAddress address;
    private final EBtDeviceAddressType type;

    /**
     * Creates a new instance for a BLE device address with type information.
     * @see EBtDeviceAddressType
     * @param type the address type (never null)
     * @param address the device address
     * @throws IllegalArgumentException on 'null' type
     */
    public BtTypedDeviceAddress(final EBtDeviceAddressType type, final BtDeviceAddress address) throws IllegalArgumentException {

        // Only the type is checked; a null address is accepted.
        if (type == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.address = address;
        this.type = type;
    }

    /**
     * Getup the device address.
     * @return the device address
     * @see #BtTypedDeviceAddress(EBtDeviceAddressType, BtDeviceAddress)
     */
    public final BtDeviceAddress getAddress() {
        return address;
    }

    /**
     * Getup the address type (Public, Random, ...).
     * @return the address type (never null)
     * @see #BtTypedDeviceAddress(EBtDeviceAddressType, BtDeviceAddress)
     */
    public final EBtDeviceAddressType getType() {
        return type;
    }

    /**
     * Compares the given object with this instance.
     *
     * @param o The object to compare.
     * @return A negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
     */
    @Override
    public final int compareTo(final BtTypedDeviceAddress o) {

        // A null argument sorts lower, so this instance compares as greater.
        if (o == null) {
            return 1;
        }

        // The type is compared first, in enum declaration order; the address only breaks ties
        // between equal types.
        final int result = this.type.compareTo(o.type);
        if (result != 0) {
            return result;
        }

        if (this.address == null || o.address == null) {
            return this.address == null ? (o.address == null ? 0 : -1) : 1;
        }
        return this.address.compareTo(o.address);
    }
}
