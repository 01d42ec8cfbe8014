/*
 * Copies the four fields of a UwbDeviceScanResult into a new string-keyed map for the Flutter side
 * on each toMap call, under keys named after the fields and without conversion.
 */
package com.valmerel.argo_plugin.open_hand_free.model.encoder

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceScanResult

class UwbDeviceScanResultEncoder(
        val uwbDeviceScanResult: UwbDeviceScanResult
) : IArgoModelFlutterEncoder {
    override fun toMap(): HashMap<String,Any> {
        val hashMap = HashMap<String, Any>()

        hashMap["deviceAddress"] = uwbDeviceScanResult.deviceAddress
        hashMap["name"] = uwbDeviceScanResult.name
        hashMap["rssi"] = uwbDeviceScanResult.rssi
        hashMap["timestamp"] = uwbDeviceScanResult.timestamp

        return hashMap
    }
}
