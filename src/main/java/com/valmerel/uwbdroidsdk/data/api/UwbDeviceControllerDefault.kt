/*
 * Provides the SDK's device-controller entry point on top of a BLE manager and a Realm repository.
 * BLE permission checks and requests go to the BLE manager, while the UWB ranging permission is
 * checked and requested directly through ActivityCompat. Scanning turns the manager's BLE scan
 * results into domain scan results. Connecting opens a BLE link, discovers its services and
 * characteristics, then wraps it in a UwbDevice that shares this controller's spec factories and
 * repository. Stored device infos are read and deleted through the repository and converted by the
 * infos codec, and failures in connect and delete are rethrown as UwbDeviceControllerException
 * with a specific error code.
 */
package com.valmerel.uwbdroidsdk.data.api

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat

import com.valmerel.uwbdroidsdk.data.api.codec.impl.UwbDeviceInfosCodec
import com.valmerel.uwbdroidsdk.data.api.codec.impl.UwbScanResultCodec
import com.valmerel.uwbdroidsdk.data.api.model.UwbDeviceInfosDefault
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleManager
import com.valmerel.uwbdroidsdk.data.datasource.ble.impl.BtleManagerDefault
import com.valmerel.uwbdroidsdk.data.datasource.ble.model.BtleClientConnectionSettings
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.IseoDataResponseSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl.IseoDataRequestSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl.IseoDataRequestSpecFactoryDefault
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl.IseoDataResponseSpecFactoryDefault
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.UwbDataRequestSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.UwbDataResponseSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.impl.UwbDataRequestSpecFactoryDefault
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.impl.UwbDataResponseSpecFactoryDefault
import com.valmerel.uwbdroidsdk.data.datasource.realm.RealmRepository
import com.valmerel.uwbdroidsdk.domain.api.UwbDevice
import com.valmerel.uwbdroidsdk.domain.api.UwbDeviceController
import com.valmerel.uwbdroidsdk.domain.error.UwbDeviceControllerError
import com.valmerel.uwbdroidsdk.domain.error.UwbDeviceControllerException
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceScanResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class UwbDeviceControllerDefault(
    private val context: Context,
    private val realmRepository: RealmRepository
) : UwbDeviceController {
    /**
     * Built from the same context the controller gets, so the BLE permission checks below run
     * against that context.
     */
    private val btLeManager: BtleManager = BtleManagerDefault(context)
    private val uwbScanResultCodec = UwbScanResultCodec()
    /**
     * These four factories are created once per controller and the same instances are handed to
     * every UwbDevice that connect returns.
     */
    private val uwbDataRequestSpecFactory: UwbDataRequestSpecFactory =
        UwbDataRequestSpecFactoryDefault()
    private val uwbDataResponseSpecFactory: UwbDataResponseSpecFactory =
        UwbDataResponseSpecFactoryDefault()
    private val iseoDataRequestSpecFactory: IseoDataRequestSpecFactory =
        IseoDataRequestSpecFactoryDefault()
    private val iseoDataResponseSpecFactory: IseoDataResponseSpecFactory =
        IseoDataResponseSpecFactoryDefault()
    private val uwbDeviceInfosCodec = UwbDeviceInfosCodec()

    override fun getUwbDeviceInfosStoredArr(): List<UwbDeviceInfos> {
        // Each stored Realm record is converted to a domain UwbDeviceInfos, so an empty repository
        // gives an empty list.
        return realmRepository.getUwbDeviceRealmInfoList()
            .map { uwbDeviceInfosCodec.encode(it) }
    }

    override fun isBtConnectPermissionGranted(): Boolean {
        return btLeManager.isBtConnectPermissionGranted()
    }

    override fun isBtScanPermissionGranted(): Boolean {
        return btLeManager.isBtScanPermissionGranted()
    }

    override fun isUwbPermissionGranted(): Boolean {
        // Returns true only when the UWB_RANGING check equals PERMISSION_GRANTED, so a denied
        // permission gives false.
        return ActivityCompat.checkSelfPermission(
            this.context,
            Manifest.permission.UWB_RANGING
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun requestBtScanPermission(activity: Activity, requestCode: Int) {
        btLeManager.requestBtScanPermission(activity, requestCode)
    }

    override fun requestBtConnectPermission(activity: Activity, requestCode: Int) {
        btLeManager.requestBtConnectPermission(activity, requestCode)
    }

    /**
     * The result arrives in the activity's permission callback under requestCode, so callers
     * should pick a code distinct from those used for the BLE requests.
     */
    override fun requestUwbPermissionGranted(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.UWB_RANGING),
            requestCode
        )
    }

    override fun isBtEnabled(): Boolean {
        return btLeManager.isBtEnabled()
    }

    override fun scan(): Flow<UwbDeviceScanResult> {
        // onStart logs each time the returned flow starts being collected, and map converts every
        // raw BLE result through the scan codec before it reaches the caller.
        return btLeManager.scan().onStart { Log.i("UwbDeviceController", "START SCAN") }.map {
            uwbScanResultCodec.encode(it)
        }
    }

    @Throws(UwbDeviceControllerException::class)
    override suspend fun connect(deviceAddress: String): UwbDevice {
        return try {
            val device = btLeManager.connect(BtleClientConnectionSettings(deviceAddress))
            // Discovery is awaited before the UwbDevice is built, so a device that connects but
            // fails discovery still ends in the catch below.
            device.discoverServicesAndCharacteristics()
            UwbDeviceDefault(
                btleDevice = device,
                uwbDataRequestSpecFactory = uwbDataRequestSpecFactory,
                uwbDataResponseSpecFactory = uwbDataResponseSpecFactory,
                iseoDataRequestSpecFactory = iseoDataRequestSpecFactory,
                iseoDataResponseSpecFactory = iseoDataResponseSpecFactory,
                realmRepository = realmRepository
            )
        } catch (e: Exception) {
            // Any exception from connecting, discovering or building the device is reported as
            // UWB_DEVICE_CONNECTION_ERROR, with the cause kept in the wrapper.
            Log.e(TAG, "connect: error ${e.message}")
            throw UwbDeviceControllerException(
                uwbDeviceControllerError = UwbDeviceControllerError.UWB_DEVICE_CONNECTION_ERROR,
                exception = e
            )
        }
    }

    @Throws(UwbDeviceControllerException::class)
    override fun deleteDeviceInfosStored(uwbDeviceInfos: UwbDeviceInfos) {
        try {
            // Only the default implementation can be decoded back to a Realm record; any other
            // UwbDeviceInfos is skipped without deleting anything or throwing.
            if (uwbDeviceInfos is UwbDeviceInfosDefault) {
                val uwbDeviceRealmInfo = uwbDeviceInfosCodec.decode(uwbDeviceInfos)
                realmRepository.deleteUwbDeviceRealmInfos(uwbDeviceRealmInfo)
            }
        }catch (e:Exception){
            Log.e(TAG, "deleteDeviceInfosStored: error ${e.message}")
            // Failures while decoding or deleting surface as DELETE_DEVICE_INFO_ERROR with the
            // original exception attached.
            throw UwbDeviceControllerException(
                uwbDeviceControllerError = UwbDeviceControllerError.DELETE_DEVICE_INFO_ERROR,
                exception = e
            )
        }
    }

    companion object {
        private const val TAG = "UwbDeviceControllerDefault"
    }
}
