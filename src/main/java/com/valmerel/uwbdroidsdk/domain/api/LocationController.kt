package com.valmerel.uwbdroidsdk.domain.api

import android.app.Activity
import android.location.Location

import com.valmerel.uwbdroidsdk.domain.model.IseoProximityInfo
import com.valmerel.uwbdroidsdk.domain.model.IseoZone
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos

/**
 * Reports movement through locationHandler and turns proximity readings into zones.
 */
interface LocationController {
    var locationHandler: LocationHandler?

    fun isLocationPermissionGranted(): Boolean
    /**
     * Null until the first location update arrives.
     */
    val lastLocation: Location?

    fun start()
    fun stop()

    /**
     * The location permission to ask for next: fine location, then background location once fine
     * or coarse location is granted.
     */
    fun locationPermissionToRequest(): String

    fun requestLocationPermission(activity: Activity, requestCode: Int)
    /**
     * Combines the current proximity reading with the stored device settings to pick an IseoZone.
     */
    fun calcZone(
        currProximityInfo: IseoProximityInfo,
        uwbDeviceInfos: UwbDeviceInfos
    ): IseoZone
}
