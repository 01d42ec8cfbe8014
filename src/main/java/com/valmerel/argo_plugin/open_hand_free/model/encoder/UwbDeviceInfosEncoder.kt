/*
 * Flattens a UwbDeviceInfos into a string-keyed map for the Flutter side, converting the unlock
 * distance with toInt().
 */
package com.valmerel.argo_plugin.open_hand_free.model.encoder

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos

class UwbDeviceInfosEncoder(
        val uwbDeviceInfos: UwbDeviceInfos
) : IArgoModelFlutterEncoder {

    override fun toMap(): HashMap<String,Any> {
        val hashMap = HashMap<String, Any>()

        hashMap["uwbDeviceAddress"] = uwbDeviceInfos.uwbDeviceAddress
        hashMap["unlockZoneCmDistance"] = uwbDeviceInfos.unlockZoneCmDistance.toInt()
        hashMap["isUnlockOnlyStationary"] = uwbDeviceInfos.isUnlockOnlyStationary

        // The map's values must be non-null Any, so a null associated address becomes a missing
        // key instead of a null entry.
        if (uwbDeviceInfos.lockAssociatedAddress != null) {
            hashMap["lockAssociatedAddress"] = uwbDeviceInfos.lockAssociatedAddress!!
        }

        return hashMap
    }
}
