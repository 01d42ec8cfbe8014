/*
 * Entry point for Bluetooth work. Callers check or request the scan and connect permissions, check
 * that the adapter is on, then scan for peripherals and connect to one by address.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble

import android.app.Activity

import com.valmerel.uwbdroidsdk.data.datasource.ble.model.BtleClientConnectionSettings

import kotlinx.coroutines.flow.Flow

internal interface BtleManager {
    fun isBtScanPermissionGranted():Boolean
    fun requestBtScanPermission(activity: Activity, requestCode: Int)
    fun isBtConnectPermissionGranted():Boolean
    fun requestBtConnectPermission(activity: Activity, requestCode: Int)
    fun isBtEnabled():Boolean
    fun scan(): Flow<BtleScanResult>
    @Throws(BtleException::class)
    suspend fun connect(btleClientConnectionSettings: BtleClientConnectionSettings): BtleDevice
}
