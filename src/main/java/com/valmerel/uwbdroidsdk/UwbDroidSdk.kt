/*
 * Builds the SDK's three controllers from one Android context. One RealmRepository is created with
 * each UwbDroidSdk instance and the same instance is handed to both the device controller and the
 * location controller, so both work on the same stored device records. The session controller gets
 * a new UwbManager from each call instead. isUwbAvailable sits in the companion object and only
 * checks the platform UWB feature flag, so callers can test for UWB support before constructing
 * the SDK.
 */
package com.valmerel.uwbdroidsdk

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.uwb.UwbManager
import com.valmerel.uwbdroidsdk.data.api.LocationControllerDefault
import com.valmerel.uwbdroidsdk.data.api.UwbDeviceControllerDefault
import com.valmerel.uwbdroidsdk.data.api.UwbSessionControllerDefault
import com.valmerel.uwbdroidsdk.data.datasource.realm.RealmRepository
import com.valmerel.uwbdroidsdk.domain.api.LocationController
import com.valmerel.uwbdroidsdk.domain.api.UwbDeviceController
import com.valmerel.uwbdroidsdk.domain.api.UwbSessionController

class UwbDroidSdk(private val context: Context) {
    companion object {
        fun isUwbAvailable(context: Context): Boolean {
            return context.packageManager.hasSystemFeature(PackageManager.FEATURE_UWB)
        }
    }

    private val realmRepository = RealmRepository(context)
    fun createUwbDeviceController(): UwbDeviceController {
        return UwbDeviceControllerDefault(context, realmRepository)
    }

    fun createUwbSessionController(): UwbSessionController {
        val uwbService = UwbManager.createInstance(context)
        // pass uwbService to uwbSessionController
        return UwbSessionControllerDefault(uwbService)
    }

    fun createLocationController(): LocationController {
        return LocationControllerDefault(context, realmRepository)
    }
}
