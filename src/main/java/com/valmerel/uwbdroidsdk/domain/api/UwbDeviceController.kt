/*
 * Entry point for finding and connecting devices. Callers check Bluetooth state and permissions,
 * request missing permissions from an Activity, scan through a Flow, then connect by address to
 * get a UwbDevice. Stored device settings can also be listed or deleted, and failures surface as
 * UwbDeviceControllerException.
 */
package com.valmerel.uwbdroidsdk.domain.api

import android.app.Activity

import com.valmerel.uwbdroidsdk.domain.error.UwbDeviceControllerException
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceScanResult

import kotlinx.coroutines.flow.Flow

interface UwbDeviceController {
    fun getUwbDeviceInfosStoredArr(): List<UwbDeviceInfos>

    fun isBtEnabled(): Boolean
    fun isBtScanPermissionGranted(): Boolean
    fun isBtConnectPermissionGranted(): Boolean
    fun isUwbPermissionGranted(): Boolean

    fun scan(): Flow<UwbDeviceScanResult>
    @Throws(UwbDeviceControllerException::class)
    fun deleteDeviceInfosStored(uwbDeviceInfos: UwbDeviceInfos)
    @Throws(UwbDeviceControllerException::class)
    suspend fun connect(deviceAddress: String): UwbDevice

    fun requestBtConnectPermission(activity: Activity, requestCode: Int)
    fun requestBtScanPermission(activity: Activity, requestCode: Int)
    fun requestUwbPermissionGranted(activity: Activity, requestCode: Int)

    companion object {
        const val TAG = "UwbDeviceController"
    }
}
