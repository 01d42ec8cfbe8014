/*
 * Read-only view of one advertisement seen during a scan.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble

internal interface BtleScanResult {
    val deviceAddress:String
    val name:String
    val bondState:Int
    val rssi:Int
    val timestamp:Long
}
