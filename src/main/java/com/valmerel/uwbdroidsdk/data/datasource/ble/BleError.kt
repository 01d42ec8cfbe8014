/*
 * Failure kinds that a BtleException can be built with.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble

internal enum class BleError{
    BT_SCAN_FAILED,
    BT_PERMISSION_NOT_GRANTED,
    PERIPHERAL_NOT_FOUND,
    BT_TIMEOUT,
    NOT_CONNECTED,
    DISCOVER_SERVICE_ERROR,
    DATA_READ_ERROR
}
