package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Represents a result of running a Bluetooth connection diagnostic with a chosen Bluetooth device.
 */
public interface ArgoDeviceBtConnCheckResult {
    /**
     * Conn_Time parameter measured during the check execution.
     * @return Conn_Time in milliseconds or {@code null} if not set [implementation-defined].
     */
    Integer getConnTimeMs();
    /**
     * Indicates whether {@link #getConnTimeMs()} is set.
     */
    boolean hasConnTimeMs();
    /**
     * Rssi parameter measured during the check execution.
     * @return Rssi in dB or {@code null} if not set [implementation-defined].
     */
    Integer getRssi();
    /**
     * Indicates whether {@link #getRssi()} is set.
     */
    boolean hasRssi();
    /**
     * RTT parameter measured during the check execution.
     * @return RTT in milliseconds or {@code null} if not set [implementation-defined].
     */
    Integer getRttMs();
    /**
     * Indicates whether {@link #getRttMs()} is set.
     */
    boolean hasRttMs();
    /**
     * Feature level supported by the device.
     * @return {@link ArgoDeviceFeatureLevel} item or {@code null} if not set [implementation-defined].
     */
    ArgoDeviceFeatureLevel getConnFeatureLevel();
    /**
     * Indicates whether {@link #getConnFeatureLevel()} is set.
     */
    boolean hasConnFeatureLevel();
}
