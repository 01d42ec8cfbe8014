package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * An Bluetooth device address, as used for connecting devices.
 * <p>
 * Note: Use {@link com.valmerel.io.btle.api.core.BtTypedDeviceAddress} instead.
 */
public final class BtDeviceAddress extends AbstractSimplePojo implements Comparable<BtDeviceAddress> {

    // lowest and highest address, created once at class load
    static {
        byte[] tmp = HexStringUtils.hexStringToByteArr("00:00:00:00:00:00", 6);
        new BtDeviceAddress(tmp);
    }

    static {
        byte[] tmp = HexStringUtils.hexStringToByteArr("FF:FF:FF:FF:FF:FF", 6);
        new BtDeviceAddress(tmp);
    }

    /**
     * Always exactly 6 bytes, MSB first.
     */
    private final UBytes addrData;

    /**
     * Creates a new Bluetooth device address, as used for connecting devices.
     * <p>
     * @param addrData the device address; unsigned (MSB first; big-endian)
     * @throws IllegalArgumentException on 'null' or invalid size (6 bytes)
     */
    public BtDeviceAddress(final byte[] addrData) throws IllegalArgumentException {

        // Null and any length other than 6 are rejected before the data is wrapped.
        if (addrData == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (addrData.length != 6) {
            throw new IllegalArgumentException("invalid size: " + addrData.length);
        }

        // Wrapped through UBytes.create.
        this.addrData = UBytes.create(addrData);
    }

    /**
     * Creates a new Bluetooth device address, as used for connecting devices.
     * <p>
     * @param addrData the device address; unsigned (MSB first; big-endian)
     * @throws IllegalArgumentException on 'null' or invalid size (6 bytes)
     */
    public BtDeviceAddress(final UBytes addrData) throws IllegalArgumentException {

        if (addrData == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The UBytes constructor applies the same 6-byte rule and stores the instance as given.
        if (addrData.length() != 6) {
            throw new IllegalArgumentException("invalid size: " + addrData.length());
        }

        this.addrData = addrData;
    }

    /**
     * Getup the Bluetooth device address.
     * @see #BtDeviceAddress(UBytes)
     * @return the Bluetooth device address; unsigned (MSB first; big-endian)
     */
    public final UBytes getData() {
        return addrData;
    }

    /**
     * Compares the given object with this instance.
     *
     * @param o The object to compare.
     * @return A negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
     */
    @Override
    public final int compareTo(final BtDeviceAddress o) {

        // A null argument sorts lower, so this instance compares as greater.
        if (o == null) {
            return 1;
        }

        // The order is whatever UBytes.compareTo defines over the 6 bytes.
        return addrData.compareTo(o.addrData);
    }

    /**
     * Renders the Bluetooth device address into a string representation, starting with the most significant byte (MSB first).
     * @return String representation of the device address
     */
    @Override
    public final String toString() {

        // The output is colon-separated hex, MSB first, matching the order of the address bytes.
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < addrData.length(); ++i) {
            if (i > 0)
                result.append(":");
            result.append(HexStringUtils.uint8ToSimpleHexString(addrData.get(i)));
        }

        return result.toString();
    }
}
