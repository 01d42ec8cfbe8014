package com.valmerel.uwbdroidsdk.domain.model

import android.location.Location

/**
 * The stored settings of one UWB device: the unlock distance, whether unlocking needs the phone
 * to stand still, where the device is and which lock it opens.
 */
interface UwbDeviceInfos {
    val uwbDeviceAddress: String
    /**
     * Centimetres; readings at or below it are in the unlock zone.
     */
    val unlockZoneCmDistance: UInt
    val isUnlockOnlyStationary: Boolean
    /**
     * Null until a location has been stored for the device.
     */
    val location: Location?
    /**
     * Null when no lock is associated.
     */
    val lockAssociatedAddress: String?
}
