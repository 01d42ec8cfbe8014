package com.valmerel.argo_plugin.argo_sdk_widget.model.device;

/**
 * Immutable snapshot of one scan sighting; all fields are set once in the constructor and only
 * read afterwards.
 */
public class WidgetArgoScanResult {


    // The scan timestamp of this device, in milliseconds.
    private long timestampMs;

    // The device's BLE address. This is the only attribute used by equals().
    private String deviceAddress;

    // The device's BLE name and type.
    private String deviceName;
    private String deviceType;

    // The device's Signal Strength (RSSI).
    private Integer rssi;

    /**
     * Constructs a device from the given parameters.
     */
    public WidgetArgoScanResult(long timestampMs, String deviceAddress, String deviceName, String deviceType, Integer rssi) {
        this.timestampMs = timestampMs;
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.rssi = rssi;
    }


    public long getTimestampMs() {
        return timestampMs;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Boxed, so this can be null when no RSSI was supplied. Callers must check before unboxing.
     */
    public Integer getRssi() {
        return rssi;
    }

    /**
     * Scan-Results are defined equal iff their device addresses are equal.
     */
    @Override
    public boolean equals(Object o) {
        // Only deviceAddress is compared. A later sighting of the same device with a different
        // timestamp, name or RSSI is treated as equal to the earlier one.
        return deviceAddress.equals( ((WidgetArgoScanResult) o).deviceAddress );
    }

    @Override
    public int hashCode() {
        return deviceAddress == null ? 0 : deviceAddress.hashCode();
    }
}
