/*
 * Builds the plugin's hand-free services from one Android context. A single UwbDroidSdk creates
 * the device, session and location controllers. The settings service and the hand-free service
 * share the same device and location controller instances. Only the hand-free service gets the
 * session controller. Everything is created eagerly when the factory is constructed.
 */
package com.valmerel.argo_plugin.open_hand_free

import android.content.Context

import com.valmerel.uwbdroidsdk.UwbDroidSdk
import com.valmerel.uwbdroidsdk.domain.api.LocationController
import com.valmerel.uwbdroidsdk.domain.api.UwbDeviceController
import com.valmerel.uwbdroidsdk.domain.api.UwbSessionController

class FlutterOpenHandFreeFactory(
        private val context: Context
) {

    private companion object {
        const val TAG = "FlutterOpenHandFreeFactory"
    }

    private val uwbDroidSdk: UwbDroidSdk = UwbDroidSdk(context)

    /**
     * Property initializers run in declaration order, so uwbDroidSdk must stay declared above
     * these controllers.
     */
    private val uwbDeviceController: UwbDeviceController = uwbDroidSdk.createUwbDeviceController()
    private val uwbSessionController: UwbSessionController = uwbDroidSdk.createUwbSessionController()
    private val locationController: LocationController = uwbDroidSdk.createLocationController()


    val flutterOpenHandFreeSettingsService = FlutterOpenHandFreeSettingsService(
            uwbDeviceController = uwbDeviceController,
            locationController = locationController
    )

    val flutterOpenHandFreeService = FlutterOpenHandFreeService(
            uwbDeviceController = uwbDeviceController,
            locationController = locationController,
            uwbSessionController = uwbSessionController
    )


}
