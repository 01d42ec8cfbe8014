/*
 * Stores settings for one UWB device as a Realm object keyed by its address, with optional
 * coordinates, an unlock zone distance, an optional associated lock address and a stationary-only
 * flag.
 */
package com.valmerel.uwbdroidsdk.data.datasource.realm.model.raw

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class RawUwbDeviceInfos : RealmObject {

    /**
     * Primary key, so at most one stored object per address.
     */
    @PrimaryKey
    var uwbDeviceAddress: String = ""

    var latitude: Double? = null
    var longitude: Double? = null
    var unlockZoneCmDistance: Int = 0
    var lockAssociatedAddress: String? = null
    var isUnlockOnlyStationary: Boolean = false

    /**
     * Realm builds instances through this no-argument constructor.
     */
    constructor()

    /**
     * Runs the no-argument constructor first, then overwrites each default with its argument.
     */
    constructor(
        uwbDeviceAddress: String,
        latitude: Double?,
        longitude: Double?,
        unlockZoneCmDistance: Int,
        lockAssociatedAddress: String?,
        isUnlockOnlyStationary: Boolean
    ) : this() {
        this.uwbDeviceAddress = uwbDeviceAddress
        this.latitude = latitude
        this.longitude = longitude
        this.lockAssociatedAddress = lockAssociatedAddress
        this.unlockZoneCmDistance = unlockZoneCmDistance
        this.isUnlockOnlyStationary = isUnlockOnlyStationary
    }

}
