/*
 * Converts stored device records between the Realm-side representation and the raw model. Both
 * directions copy the same six fields one to one, with no conversion, defaulting or validation, so
 * null latitude, longitude or associated lock address pass straight through.
 */
package com.valmerel.uwbdroidsdk.data.datasource.realm.model.codec

import com.valmerel.uwbdroidsdk.core.utils.Codec
import com.valmerel.uwbdroidsdk.data.datasource.realm.model.rappresentation.RealmUwbDeviceInfos
import com.valmerel.uwbdroidsdk.data.datasource.realm.model.raw.RawUwbDeviceInfos

internal class RealmUwbDeviceInfoCodec : Codec<RealmUwbDeviceInfos, RawUwbDeviceInfos> {
    /**
     * A field added to either class must be copied both here and in encode, or the round trip
     * stops being lossless.
     */
    override fun decode(representationObj: RealmUwbDeviceInfos): RawUwbDeviceInfos = RawUwbDeviceInfos(
        uwbDeviceAddress = representationObj.uwbDeviceAddress,
        latitude = representationObj.latitude,
        longitude = representationObj.longitude,
        unlockZoneCmDistance = representationObj.unlockZoneCmDistance,
        lockAssociatedAddress = representationObj.lockAssociatedAddress,
        isUnlockOnlyStationary = representationObj.isUnlockOnlyStationary
    )

    override fun encode(internalObj: RawUwbDeviceInfos): RealmUwbDeviceInfos = RealmUwbDeviceInfos(
        uwbDeviceAddress = internalObj.uwbDeviceAddress,
        latitude = internalObj.latitude,
        longitude = internalObj.longitude,
        unlockZoneCmDistance = internalObj.unlockZoneCmDistance,
        lockAssociatedAddress = internalObj.lockAssociatedAddress,
        isUnlockOnlyStationary = internalObj.isUnlockOnlyStationary
    )
}
