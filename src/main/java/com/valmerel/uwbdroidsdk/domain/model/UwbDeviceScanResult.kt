package com.valmerel.uwbdroidsdk.domain.model

/**
 * One UWB device found by a scan.
 */
interface UwbDeviceScanResult {
    val deviceAddress: String
    /**
     * Empty when the device advertises no name.
     */
    val name: String
    val rssi: Int
    /**
     * Nanoseconds, as reported by the scan.
     */
    val timestamp: Long
}
