package com.valmerel.argo_plugin.open_hand_free

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.valmerel.argo_plugin.argo_sdk.IFlutterArgoMethod
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult
import com.valmerel.argo_plugin.open_hand_free.service.HandFreeService
import com.valmerel.argo_plugin.open_hand_free.service.HandFreeThreadManager
import com.valmerel.uwbdroidsdk.domain.api.LocationController
import com.valmerel.uwbdroidsdk.domain.api.UwbDeviceController
import com.valmerel.uwbdroidsdk.domain.api.UwbSessionController

import io.flutter.plugin.common.MethodCall

class FlutterOpenHandFreeService (
        private val uwbDeviceController: UwbDeviceController,
        private val locationController: LocationController,
        private val uwbSessionController: UwbSessionController
): IFlutterArgoMethod {

    private companion object {
        const val TAG = "FlutterOpenHandFreeService"
    }

    /**
     * Must be set before handlers run. Most of them dereference it with !! and throw if it is
     * still null.
     */
    var activity: Activity? = null

    /**
     * Determines if the notification permission is required based on the Android version.
     * @return true if the Android version is Tiramisu or higher, false otherwise.
     */
    private fun isNotificationPermissionRequired() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * Checks if the POST_NOTIFICATIONS permission is granted.
     * @return true if the permission is granted or not required, false otherwise.
     */
    private fun checkNotificationPermissionEnabled() =
            if (isNotificationPermissionRequired()) {
                ContextCompat.checkSelfPermission(activity!!, POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
            } else true

    /**
     * Requests the POST_NOTIFICATIONS permission if it is required.
     * @return IMethodResult indicating success.
     */
    private fun requestNotificationPermission(): IMethodResult {
        if (isNotificationPermissionRequired()) {
            // The request is asynchronous and its answer goes to the activity's permission
            // callback with request code 102. The SuccessResult below only means the request was
            // sent, not granted.
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(POST_NOTIFICATIONS),
                102
            )
        }
        return SuccessResult(true)
    }

    /**
     * Returns the current state of the notification permission.
     * @return IMethodResult indicating whether the notification permission is enabled or not.
     */
    private fun isNotificationPermissionEnabled(): IMethodResult =
        SuccessResult(checkNotificationPermissionEnabled())

    /**
     * Starts the HandFreeService if the notification permission is granted.
     * @return IMethodResult indicating the success or failure of the service start.
     */
    private fun startService(): IMethodResult {
        Log.d(TAG, "startService: Starting the HandFreeService")

        // On Tiramisu and later the foreground service's notification needs this permission, so
        // starting without it is refused here instead.
        if (!checkNotificationPermissionEnabled()) {
            Log.e(TAG, "Notification permission not granted")
            return ErrorResult("Notification_permission_not_granted", "startService: Notification permission not granted", null)
        }

        // Runs on every start call, before the service is launched, so the service is started only
        // after the manager holds these controllers.
        HandFreeThreadManager.init(
                uwbDeviceController = uwbDeviceController,
                locationController = locationController,
                uwbSessionController = uwbSessionController
        )

        val serviceIntent = Intent(activity!!, HandFreeService::class.java)
        // On Android 8 and later the started service must call startForeground soon after, or the
        // system stops it.
        ContextCompat.startForegroundService(activity!!, serviceIntent)
        Log.d(TAG, "startService: Service started successfully")
        return SuccessResult(true)
    }

    /**
     * Stops the HandFreeService.
     * @return IMethodResult indicating the success of the service stop.
     */
    private fun stopService(): IMethodResult {
        Log.d(TAG, "stopService: Stopping the HandFreeService")
        val stopServiceIntent = Intent(activity, HandFreeService::class.java)
        // Stopping a service that is not running returns false without throwing, so this still
        // reports success.
        activity!!.stopService(stopServiceIntent)
        Log.d(TAG, "stopService: HandFreeService stopped successfully")
        return SuccessResult(true)
    }

    /**
     * Handles method calls from Flutter.
     * @param call The method call from Flutter.
     * @return IMethodResult indicating the result of the method call.
     */
    override fun onMethodCall(call: MethodCall): IMethodResult {
        when (call.method) {
            "OPEN_HAND_FREE_SERVICE_requestNotificationPermission" -> {
                return requestNotificationPermission()
            }
            "OPEN_HAND_FREE_SERVICE_isNotificationPermissionEnabled" -> {
                return isNotificationPermissionEnabled()
            }
            "OPEN_HAND_FREE_SERVICE_startService" -> {
                return startService()
            }
            "OPEN_HAND_FREE_SERVICE_stopService" -> {
                return stopService()
            }
        }

        // Any method name not matched above, including a wrong prefix or case, lands here.
        return NotImplementedResult()
    }
}
