/*
 * Maps between the domain device settings object and its Realm storage form, in both directions.
 * decode splits the optional Location into separate latitude and longitude values. encode rebuilds
 * a Location only when both values are present. The unlock distance crosses between UInt and Int
 * on the way.
 */
package com.valmerel.uwbdroidsdk.data.api.codec.impl

import android.location.Location
import com.valmerel.uwbdroidsdk.core.utils.Codec
import com.valmerel.uwbdroidsdk.data.api.model.UwbDeviceInfosDefault
import com.valmerel.uwbdroidsdk.data.datasource.realm.model.rappresentation.RealmUwbDeviceInfos

class UwbDeviceInfosCodec : Codec<UwbDeviceInfosDefault, RealmUwbDeviceInfos> {
    override fun decode(representationObj: UwbDeviceInfosDefault): RealmUwbDeviceInfos =
        RealmUwbDeviceInfos(
            representationObj.uwbDeviceAddress,
            representationObj.location?.latitude,
            representationObj.location?.longitude,
            representationObj.unlockZoneCmDistance.toInt(),
            representationObj.lockAssociatedAddress,
            representationObj.isUnlockOnlyStationary
        )

    override fun encode(internalObj: RealmUwbDeviceInfos): UwbDeviceInfosDefault {

        // A location is rebuilt only when both coordinates exist, so a record holding just one of
        // them comes back with a null location.
        val location =
            if (internalObj.latitude != null && internalObj.longitude != null)
                Location("").apply {
                    latitude = internalObj.latitude!!
                    longitude = internalObj.longitude!!
                }
            else null

        return UwbDeviceInfosDefault(
            internalObj.uwbDeviceAddress,
            internalObj.unlockZoneCmDistance.toUInt(),
            internalObj.isUnlockOnlyStationary,
            location,
            internalObj.lockAssociatedAddress
        )
    }
}
