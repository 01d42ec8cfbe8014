/*
 * Contract for one connected device: reading and rewriting its stored settings, reporting
 * proximity through its handler, and disconnecting. Reading settings may fail with device or Realm
 * errors, while updating and disconnecting declare UwbDeviceException.
 */
package com.valmerel.uwbdroidsdk.domain.api

import android.location.Location

import com.valmerel.uwbdroidsdk.data.datasource.realm.RealmException
import com.valmerel.uwbdroidsdk.domain.error.UwbDeviceException
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos

interface UwbDevice {
    val deviceAddress: String
    @Throws(UwbDeviceException::class, RealmException::class)
    fun getUwbDeviceInfo(): UwbDeviceInfos
    val isConnected: Boolean
    var uwbDeviceHandler: UwbDeviceHandler?

    @Throws(UwbDeviceException::class)
    fun updateUwbDeviceInfo(
        unlockZoneCmDistance: UInt,
        isUnlockOnlyStationary: Boolean,
        location: Location,
        lockAssociatedAddress: String?
    )

    @Throws(UwbDeviceException::class)
    suspend fun disconnect()
}
