/*
 * Holder for one stored device record; coordinates and associated lock address may be null.
 */
package com.valmerel.uwbdroidsdk.data.datasource.realm.model.rappresentation

class RealmUwbDeviceInfos(
    val uwbDeviceAddress: String,
    val latitude: Double?,
    val longitude: Double?,
    val unlockZoneCmDistance: Int,
    val lockAssociatedAddress: String?,
    val isUnlockOnlyStationary: Boolean
)
