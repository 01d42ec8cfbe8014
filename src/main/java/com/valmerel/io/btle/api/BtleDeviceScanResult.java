package com.valmerel.io.btle.api;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvData;

/**
 * Immutable entry for all values from GAP Scan Response packets.
 */
public final class BtleDeviceScanResult extends AbstractSimplePojo {

    /**
     * May be null; only advData is guaranteed.
     */
    private final BtTypedDeviceAddress deviceAddress;

    private final DefaultBtleAdvData advData;

    /**
     * Boxed so a missing RSSI can be null rather than a sentinel number.
     */
    private final Integer rssi;

    /**
     * Monotonic milliseconds since startup, not wall-clock time; compare only with values from the
     * same clock.
     */
    private final long timestampMs;

    /**
     * Creates a new immutable entry for all values from GAP Scan Response packets.
     * @see BtTypedDeviceAddress
     * @see DefaultBtleAdvData
     * @see IBtleAdapter#isScanning()
     * @see IBtleScanListener#onBtDeviceFound(BtleDeviceScanResult)
     * @param deviceAddress the device address (nullable)
     * @param advData advertisement data (never null)
     * @param rssi RSSI (nullable)
     * @param timestampMs the timestamp of the receipt of that asynchronous advertisement packet (monotonic timestamp since statup in milliseconds)
     * @throws IllegalArgumentException
     */
    public BtleDeviceScanResult(final BtTypedDeviceAddress deviceAddress, final DefaultBtleAdvData advData,
                                final Integer rssi, final long timestampMs) throws IllegalArgumentException {

        // advData is the only mandatory argument; address and RSSI may be null and the timestamp
        // is not range-checked.
        if (advData == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // All arguments are stored as given.
        this.deviceAddress = deviceAddress;
        this.advData = advData;
        this.rssi = rssi;
        this.timestampMs = timestampMs;
    }

    /**
     * The device address
     * @see #BtleDeviceScanResult(BtTypedDeviceAddress, DefaultBtleAdvData, Integer, long)
     * @return The device address (nullable)
     */
    public final BtTypedDeviceAddress getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * The advertisement data
     * @see #BtleDeviceScanResult(BtTypedDeviceAddress, DefaultBtleAdvData, Integer, long)
     * @return The advertisement data (never null)
     */
    public final DefaultBtleAdvData getAdvData() {
        return advData;
    }

    /**
     * The RSSI
     * @see #BtleDeviceScanResult(BtTypedDeviceAddress, DefaultBtleAdvData, Integer, long)
     * @return The RSSI (nullable)
     */
    public final Integer getRssi() {
        return rssi;
    }

    /**
     * The timestamp of the receipt of that asynchronous advertisement packet (monotonic timestamp since startup in milliseconds).
     * @see #BtleDeviceScanResult(BtTypedDeviceAddress, DefaultBtleAdvData, Integer, long)
     * @return the timestamp of the receipt of that asynchronous advertisement packet (monotonic timestamp since startup in milliseconds).
     */
    public final long getTimestampMs() {
        return timestampMs;
    }
}
