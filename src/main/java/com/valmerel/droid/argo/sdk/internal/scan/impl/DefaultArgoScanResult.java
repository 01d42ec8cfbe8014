package com.valmerel.droid.argo.sdk.internal.scan.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceSystemStateExt;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Default implementation of the {@link ArgoScanResult} interface.
 */
final class DefaultArgoScanResult extends AbstractSimplePojo implements ArgoScanResult {

    /** The scan result generation timestamp in milliseconds. */
    private final long timestampMs;
    /** The signal strength for the discovered device at the time of its discovery, or {@code null} if unavailable. */
    private final Integer rssi;
    /** The device address. */
    private final SbtArgoDeviceAddress deviceAddress;
    /** The device type. */
    private final ArgoDeviceType deviceType;
    /** The actual system state this device is transmitting along to the outside world. */
    private final DefaultArgoDeviceSystemState deviceSystemState;
    /**
     * The device local name, or an empty string if unknown.
     * In the last case, the client will identify the device with its {@link ArgoDeviceAddress}
     * and possibly by the associated {@link #getRssi() RSSI} value.
     */
    private final String deviceName;
    /**
     * An optional extended device system state, or {@code null} if not available.
     */
    private final SbtArgoDeviceSystemStateExt deviceSystemStateExt;

    /**
     * Constructor. Used internally by the SDK.
     * @param timestampMs the scan result generation timestamp in milliseconds.
     * @param rssi the signal strength for the discovered device at the time of its discovery,
     * or {@code null} if unavailable.
     * @param deviceAddress the address for the device that generated this scan result. Must not be {@code null}.
     * @param deviceType the device type. Must not be {@code null}.
     * @param deviceName the device local name, or an empty string if unknown.
     * In the last case, the client will identify the device with its {@code deviceAddress}
     * and possibly by the associated {@code rssi} value. Must not be {@code null}.
     * A valid empty string is allowed, in which case the device is uniquely identified by its {@code deviceAddress}.
     * @param deviceSystemState the actual system state this device is transmitting along
     * to the outside world. Must not be {@code null}.
     * @param deviceSystemStateExt an optional extended device system state, or {@code null}
     * if the device is not transmitting such a state.
     * @throws IllegalArgumentException if any input argument is invalid;
     */
    DefaultArgoScanResult(final long timestampMs, final Integer rssi, final SbtArgoDeviceAddress deviceAddress,
                       final ArgoDeviceType deviceType, final String deviceName,
                       final DefaultArgoDeviceSystemState deviceSystemState, final SbtArgoDeviceSystemStateExt deviceSystemStateExt)
            throws IllegalArgumentException {
        super();
        // Address, type, name and system state are required, while rssi and the extended state may
        // be null. An empty name passes the check.
        if (deviceAddress == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (deviceType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (deviceName == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (deviceSystemState == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // All fields are final and set once, so instances can be handed between threads after
        // construction.
        this.timestampMs = timestampMs;
        this.rssi = rssi;
        this.deviceAddress = deviceAddress;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceSystemState = deviceSystemState;
        this.deviceSystemStateExt = deviceSystemStateExt;
    }

    @Override
    public final long getTimestampMs() {
        return this.timestampMs;
    }

    @Override
    public final ArgoDeviceAddress getDeviceAddress() {
        // Returns the internal SbtArgoDeviceAddress as the public ArgoDeviceAddress type.
        return this.deviceAddress;
    }

    @Override
    public final String getDeviceName() {
        // Never null, because the constructor rejects null; it may be empty when the device
        // advertised no name.
        return this.deviceName;
    }

    @Override
    public final Integer getRssi() {
        // May be null when the scan gave no signal strength.
        return this.rssi;
    }

    @Override
    public final ArgoDeviceType getDeviceType() {
        return this.deviceType;
    }

    @Override
    public final ArgoDeviceSystemState getDeviceSystemState() {
        // Never null, because the constructor rejects a null system state.
        return this.deviceSystemState;
    }

    @Override
    public final boolean hasDeviceSystemStateExt() {
        // True exactly when getDeviceSystemStateExt returns non-null. Callers should test this
        // before reading the extended state.
        return this.deviceSystemStateExt != null;
    }

    @Override
    public final ArgoDeviceSystemStateExt getDeviceSystemStateExt() {
        // Returns null when the device did not transmit an extended state.
        return this.deviceSystemStateExt;
    }

}
