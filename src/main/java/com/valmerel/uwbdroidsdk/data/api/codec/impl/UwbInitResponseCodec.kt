/*
 * Parses a UWB initialization response byte array into an UwbDeviceConfigurationDefault through
 * encode, reading every field at a fixed offset after the first byte.
 */
package com.valmerel.uwbdroidsdk.data.api.codec.impl

import com.valmerel.uwbdroidsdk.core.utils.Codec
import com.valmerel.uwbdroidsdk.core.utils.toInt16
import com.valmerel.uwbdroidsdk.core.utils.toInt32
import com.valmerel.uwbdroidsdk.data.api.model.UwbDeviceConfigurationDefault

class UwbInitResponseCodec : Codec<UwbDeviceConfigurationDefault, ByteArray> {
    override fun decode(representationObj: UwbDeviceConfigurationDefault): ByteArray {
        TODO("Not yet implemented")
    }

    override fun encode(internalObj: ByteArray): UwbDeviceConfigurationDefault {

        // Byte 0 is skipped, so every offset below is one less than its position in the input. For
        // example, supportedDeviceRangingRoles at body[15] is input byte 16. Inputs shorter than
        // 19 bytes throw on slicing.
        val body = internalObj.sliceArray(1..internalObj.size - 1)

        return UwbDeviceConfigurationDefault(
            specVerMajor = body.sliceArray(0..1).toInt16(),
            specVerMinor = body.sliceArray(2..3).toInt16(),
            chipId = body.sliceArray(4..5),
            chipFwVersion = body.sliceArray(6..7),
            mwVersion = body.sliceArray(8..10),
            supportedUwbProfileIds = body.sliceArray(11..14).toInt32(),
            supportedDeviceRangingRoles = body[15],
            deviceMacAddress = body.sliceArray(16..17),
        )
    }
}
