/*
 * Callback that receives notification payloads pushed by a BtleDevice.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble

internal interface BtleDeviceHandler {
    fun onNotification(data:ByteArray)
}
