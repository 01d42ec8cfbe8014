/*
 * Exception thrown by the Bluetooth layer, built with a BleError.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble

internal class BtleException(bleError:BleError, message:String?): Exception(message) {
}
