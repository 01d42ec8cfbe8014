/*
 * Plain holder for a UWB device's unlock settings, where the location and the associated lock
 * address may be absent.
 */
package com.valmerel.uwbdroidsdk.data.api.model

import android.location.Location
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos

class UwbDeviceInfosDefault(
    override val uwbDeviceAddress: String,
    override val unlockZoneCmDistance: UInt,
    override val isUnlockOnlyStationary: Boolean,
    override val location: Location?,
    override val lockAssociatedAddress: String?
) : UwbDeviceInfos
