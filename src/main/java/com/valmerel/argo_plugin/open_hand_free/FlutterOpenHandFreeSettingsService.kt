/*
 * Answers Flutter method-channel calls for hands-free UWB settings: onMethodCall picks a handler
 * by method name for permissions, Bluetooth scanning, location start and stop, and connecting,
 * disconnecting, updating or deleting UWB devices. A background coroutine held in scanJob encodes
 * each scan result to a map and pushes it through uwbScanStream. Connected devices live in
 * deviceConnectedMap under their "deviceAddress" argument, so disconnect and update find a device
 * only after connect stored it under the same address. Suspending handlers run inside runBlocking,
 * so those calls return only when the work ends, and most failures come back as
 * SuccessResult(false) rather than an error.
 */
package com.valmerel.argo_plugin.open_hand_free

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.valmerel.argo_plugin.ArgoPluginUtils
import com.valmerel.argo_plugin.argo_sdk.IFlutterArgoMethod
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult
import com.valmerel.argo_plugin.open_hand_free.model.encoder.UwbDeviceInfosEncoder
import com.valmerel.argo_plugin.open_hand_free.model.encoder.UwbDeviceScanResultEncoder
import com.valmerel.argo_plugin.open_hand_free.stream.UwbScanStream
import com.valmerel.uwbdroidsdk.domain.api.LocationController
import com.valmerel.uwbdroidsdk.domain.api.UwbDevice
import com.valmerel.uwbdroidsdk.domain.api.UwbDeviceController

import io.flutter.plugin.common.MethodCall

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import com.valmerel.argo_plugin.open_hand_free.ArgoPluginError
import com.valmerel.argo_plugin.open_hand_free.ArgoPluginException

/**
 * Both controllers are injected, and the permission call needs activity to be set on the instance
 * first.
 */
class FlutterOpenHandFreeSettingsService(
    private val uwbDeviceController: UwbDeviceController,
    private val locationController: LocationController
) : IFlutterArgoMethod {

    /**
     * Null until the first scan, then kept after cancel; startScan reads isActive to avoid
     * starting a second collector.
     */
    private var scanJob: Job? = null
    /**
     * Public and settable; getPermissionsNotGranted throws BadArgs while it is null, and it is
     * passed to requestPermissions.
     */
    var activity: Activity? = null

    /**
     * Receives every encoded scan result from the coroutine that startScan launches.
     */
    val uwbScanStream: UwbScanStream = UwbScanStream()
    /**
     * Keyed by device address, so connecting the same address again replaces the earlier entry;
     * only disconnect removes entries.
     */
    private var deviceConnectedMap: MutableMap<String, UwbDevice> = mutableMapOf()

    /**
     * Collects missing permissions in a fixed order (UWB ranging, the location permission the
     * controller chooses, notifications), giving an empty array when all are granted.
     */
    @Throws(ArgoPluginException::class)
    fun getPermissionsNotGranted(): Array<String> {
        if (activity == null) throw ArgoPluginException(ArgoPluginError.BadArgs, null)
        return mutableListOf<String>().apply {
            if (!uwbDeviceController.isUwbPermissionGranted()) add(
                Manifest.permission.UWB_RANGING
            )
            if (!locationController.isLocationPermissionGranted()) add(
                locationController.locationPermissionToRequest()
            )
            // Notification permission is checked against the activity directly, not through a
            // controller.
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) add(
                Manifest.permission.POST_NOTIFICATIONS
            )
        }.toTypedArray()
    }

    /**
     * Returns true once the request is handed off, not once the user grants it; a missing activity
     * becomes an ErrorResult whose code is the error's enum name.
     */
    private fun checkAndRequestUwbPermissions(): IMethodResult {
        try {
            ArgoPluginUtils.requestPermissions(getPermissionsNotGranted(), activity)
        } catch (e: ArgoPluginException) {
            return ErrorResult(
                e.argoPluginError.name,
                "checkAndRequestUwbPermission error",
                null,
            )
        }
        return SuccessResult(true)
    }


    /**
     * Needs a map argument holding a String under "deviceAddress"; a non-map, a missing key or a
     * value such as 42 logs and throws BadArgs.
     */
    @Throws(ArgoPluginException::class)
    private fun getDeviceAddress(call: MethodCall): String {
        val args = call.arguments as? Map<*, *>

        if (args == null) {
            Log.e(TAG, "Null arguments")
            throw ArgoPluginException(ArgoPluginError.BadArgs, null)
        }
        val deviceAddress = args["deviceAddress"] as? String
        if (deviceAddress == null) {
            Log.e(TAG, "Invalid device address provided:")
            throw ArgoPluginException(ArgoPluginError.BadArgs, null)
        }
        return deviceAddress
    }

    /**
     * Returns null for a well-formed address that was never connected here; a malformed call
     * throws instead.
     */
    @Throws(Exception::class)
    private fun getConnectedUwbDevice(call: MethodCall): UwbDevice? {
        val deviceAddress = getDeviceAddress(call)
        return deviceConnectedMap[deviceAddress]
    }

    /**
     * Logs and swallows errors; removing an address that is not in the map changes nothing.
     */
    private fun removeConnectedUwbDevice(call: MethodCall) {
        try {
            val deviceAddress = getDeviceAddress(call)
            deviceConnectedMap.remove(deviceAddress)
        } catch (e: Exception) {
            Log.e(TAG, "Error $e")
        }
    }

    /**
     * The device is stored only after connect returns, so a thrown exception leaves the map
     * unchanged and yields false.
     */
    private suspend fun connectAsync(call: MethodCall): IMethodResult {
        try {
            val address = getDeviceAddress(call)
            val uwbDevice = uwbDeviceController.connect(address)
            deviceConnectedMap[address] = uwbDevice
            return SuccessResult(true)
        } catch (e: Exception) {
            Log.e(TAG, "Error in connectAsync function: $e")
            return SuccessResult(false)
        }
    }

    /**
     * The map entry is removed even when the device already reports it is disconnected, which
     * clears entries for links that dropped on their own.
     */
    private suspend fun disconnectAsync(call: MethodCall): IMethodResult {
        try {
            val uwbDevice = getConnectedUwbDevice(call)
            if (uwbDevice == null) {
                Log.e(TAG, "Device not found")
                return SuccessResult(false)
            }
            if (uwbDevice.isConnected) {
                uwbDevice.disconnect()
            }
            removeConnectedUwbDevice(call)
            return SuccessResult(true)
        } catch (e: Exception) {
            Log.e(TAG, "Error in disconnectAsync function: $e")
            return SuccessResult(false)
        }
    }

    /**
     * All three settings must be present with exact types, or the result is false; for example,
     * unlockZoneCmDistance 150 reaches the device as 150u. The device is looked up through the
     * same map's "deviceAddress".
     */
    private suspend fun updateUwbDeviceInfoAsync(call: MethodCall): IMethodResult {
        try {
            val args = call.arguments as? Map<String, Any?> ?: return SuccessResult(false)
            val unlockCmDistance = args["unlockZoneCmDistance"] as? Int
                ?: return SuccessResult(false)
            val isUnlockOnlyStationary = args["isUnlockOnlyStationary"] as? Boolean
                ?: return SuccessResult(false)
            val lockAssociatedAddress = args["lockAssociatedAddress"] as? String
                ?: return SuccessResult(false)

            val device = getConnectedUwbDevice(call) ?: return SuccessResult(false)
            if (!device.isConnected) return SuccessResult(false)

            // Wait until a location fix is available
            while (locationController.lastLocation == null) {
                // Polls every 500 ms; because the caller wraps this in runBlocking, the
                // method-channel reply is sent only after a location is available.
                delay(500)
            }

            // Reads the property again after the loop, and the non-null assertion relies on it
            // staying set between the check and this read.
            val location = locationController.lastLocation!!

            device.updateUwbDeviceInfo(
                unlockZoneCmDistance = unlockCmDistance.toUInt(),
                isUnlockOnlyStationary = isUnlockOnlyStationary,
                location = location,
                lockAssociatedAddress = lockAssociatedAddress,
            )

            return SuccessResult(true)
        } catch (e: Exception) {
            Log.e(TAG, "Error in updateUwbDeviceInfoAsync function: $e")
            return SuccessResult(false)
        }
    }

    /**
     * Encodes each stored entry into a map, so nothing stored yields an empty list; any exception
     * becomes a generic error code carrying the message.
     */
    private fun getUwbDeviceInfosStoredList(): IMethodResult {
        return try {
            val uwbDeviceInfosStoredArr = uwbDeviceController.getUwbDeviceInfosStoredArr()
            val uwbDeviceInfosStoredListEncoded = uwbDeviceInfosStoredArr.map {
                UwbDeviceInfosEncoder(it).toMap()
            }
            return SuccessResult(uwbDeviceInfosStoredListEncoded)
        } catch (e: Exception) {
            Log.e(TAG, "Error in getUwbDeviceInfosStoredListAsync function: $e")
            ErrorResult(
                "Status_Code_Generic_ERR_RPY",
                e.message ?: e.toString(),
                null,
            )
        }
    }

    /**
     * Deletes the first stored entry whose address matches; an unknown address counts as success,
     * and deviceConnectedMap is left untouched.
     */
    private fun deleteUwbDevice(call: MethodCall): IMethodResult {
        return try {
            val address = getDeviceAddress(call)
            val deviceInfos = uwbDeviceController.getUwbDeviceInfosStoredArr()
                .firstOrNull { it.uwbDeviceAddress == address } ?: return SuccessResult(true)
            uwbDeviceController.deleteDeviceInfosStored(deviceInfos)
            return SuccessResult(true)
        } catch (e: Exception) {
            Log.e(TAG, "Error in deleteUwbDeviceAsync function: $e")
            SuccessResult(false)
        }
    }


    /**
     * Method names must match these strings exactly as spelled; anything else yields
     * NotImplementedResult.
     */
    override fun onMethodCall(call: MethodCall): IMethodResult {
        return when (call.method) {
            "OPEN_HAND_FREE_SETTIGS_SERVICE_checkUwbPermissions" -> checkAndRequestUwbPermissions()
            "OPEN_HAND_FREE_SETTIGS_SERVICE_startScan" -> startScan()
            "OPEN_HAND_FREE_SETTIGS_SERVICE_getUwbDeviceInfosStoredList" -> getUwbDeviceInfosStoredList()
            "OPEN_HAND_FREE_SETTIGS_SERVICE_stopScan" -> stopScan()
            "OPEN_HAND_FREE_SETTIGS_SERVICE_startLocation" -> startLocation()
            "OPEN_HAND_FREE_SETTIGS_SERVICE_stopLocation" -> stopLocation()
            "OPEN_HAND_FREE_SETTIGS_SERVICE_connect" -> connect(call)
            "OPEN_HAND_FREE_SETTIGS_SERVICE_disconnect" -> disconnect(call)
            "OPEN_HAND_FREE_SETTIGS_SERVICE_updateUwbDeviceInfo" -> updateUwbDeviceInfo(call)
            "OPEN_HAND_FREE_SETTIGS_SERVICE_deleteUwbDevice" -> deleteUwbDevice(call)
            else -> return NotImplementedResult()
        }
    }

    /**
     * Returns false when Bluetooth is off or scan permission is missing, and true without
     * relaunching when a scan is already active.
     */
    private fun startScan(): IMethodResult {
        if (!uwbDeviceController.isBtEnabled() || !uwbDeviceController.isBtScanPermissionGranted()) {
            return SuccessResult(false)
        }

        if (scanJob != null && scanJob!!.isActive) return SuccessResult(true)

        // GlobalScope ties the collector to no lifecycle here, so only stopScan ends it.
        scanJob = GlobalScope.launch {
            uwbDeviceController.scan().collect { scanResult ->
                val scanResultEncoded = UwbDeviceScanResultEncoder(scanResult).toMap()
                uwbScanStream.sendFlutterEvent(scanResultEncoded)
            }
        }

        return SuccessResult(true)
    }

    /**
     * Reports true even when no scan was running; the cancelled job stays referenced but inactive,
     * so the next startScan starts a new one.
     */
    private fun stopScan(): IMethodResult {
        scanJob?.cancel()
        return SuccessResult(true)
    }

    /**
     * Any exception from starting location is logged and reported as false.
     */
    private fun startLocation(): IMethodResult {
        return try {
            locationController.start()
            SuccessResult(true)
        } catch (e: Exception) {
            Log.e(TAG, "Error starting location: $e")
            SuccessResult(false)
        }
    }

    /**
     * Any exception from stopping location is logged and reported as false.
     */
    private fun stopLocation(): IMethodResult {
        return try {
            locationController.stop()
            SuccessResult(true)
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping location: $e")
            SuccessResult(false)
        }
    }

    /**
     * Needs both Bluetooth scan and connect permissions, then blocks the calling thread until
     * connectAsync finishes.
     */
    private fun connect(call: MethodCall): IMethodResult {
        val isBtScanPermissionGranted = uwbDeviceController.isBtScanPermissionGranted()
        val isBtConnectPermissionGranted = uwbDeviceController.isBtConnectPermissionGranted()
        if (!isBtScanPermissionGranted || !isBtConnectPermissionGranted) {
            return SuccessResult(false)
        }

        return runBlocking { connectAsync(call) }
    }

    /**
     * Uses the same permission gate as connect before blocking on disconnectAsync.
     */
    private fun disconnect(call: MethodCall): IMethodResult {
        val isBtScanPermissionGranted = uwbDeviceController.isBtScanPermissionGranted()
        val isBtConnectPermissionGranted = uwbDeviceController.isBtConnectPermissionGranted()
        if (!isBtScanPermissionGranted || !isBtConnectPermissionGranted) return SuccessResult(false)

        return runBlocking { disconnectAsync(call) }
    }

    /**
     * Has no permission gate and blocks until the update, including any wait for a location,
     * completes.
     */
    private fun updateUwbDeviceInfo(call: MethodCall): IMethodResult {
        return runBlocking { updateUwbDeviceInfoAsync(call) }
    }

    private companion object {
        /**
         * Log tag shared by every error log in this class.
         */
        const val TAG = "FlutterOHFSettingsService"
    }
}
