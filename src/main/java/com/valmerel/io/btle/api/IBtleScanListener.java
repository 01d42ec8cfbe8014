package com.valmerel.io.btle.api;

/**
 * A listener for scan activity (detected devices, error feedback).
 * @see IBtleAdapter#startAsyncScan(IBtleScanListener)
 */
public interface IBtleScanListener {

    /**
     * Invoked when scan has started.
     */
    void onBtScanStarted();

    /**
     * Invoked when scan was stopped.
     */
    void onBtScanStopped();

    /**
     * Invoked on device found.
     * @param entry Scan result entry (never null)
     */
    void onBtDeviceFound(final BtleDeviceScanResult entry);
}
