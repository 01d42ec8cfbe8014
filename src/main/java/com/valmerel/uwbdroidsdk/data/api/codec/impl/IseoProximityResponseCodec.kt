/*
 * Parses a raw proximity response into an IseoProximityInfoDefault. encode reads each field from a
 * fixed byte offset, converting two-byte pairs through toReverseInt16 and copying single bytes as
 * they are. Any array shorter than nine bytes makes the slicing or indexing throw before an object
 * is built.
 */
package com.valmerel.uwbdroidsdk.data.api.codec.impl

import com.valmerel.uwbdroidsdk.core.utils.Codec
import com.valmerel.uwbdroidsdk.core.utils.toReverseInt16
import com.valmerel.uwbdroidsdk.data.api.model.IseoProximityInfoDefault

class IseoProximityResponseCodec :
    Codec<IseoProximityInfoDefault, ByteArray> {
    override fun decode(representationObj: IseoProximityInfoDefault): ByteArray {
        TODO("Not yet implemented")
    }

    override fun encode(internalObj: ByteArray): IseoProximityInfoDefault {
        // [ distance, azimuth, azimuthQuality, elevation, elevationQuality, lineOfSight]
        // [  0..1   ,  2..3  ,       4       ,   5..6   ,        7        ,      8     ]

        val distanceCm = internalObj.sliceArray(0..1).toReverseInt16().toUInt()

        val azimuth_azimuthQuality = internalObj.sliceArray(2..3).toReverseInt16().toInt()

        // the 7 least-significant bits are dropped, the remaining ones hold the azimuth
        val azimuth = (azimuth_azimuthQuality shr 7).toShort()

        val azimuthQuality = internalObj[4]

        val elevation = internalObj.sliceArray(5..6).toReverseInt16().toUInt()

        val elevationQuality = internalObj[7]

        val lineOfSight = internalObj[8]

        return IseoProximityInfoDefault(
            distanceCm, azimuth, azimuthQuality, elevation, elevationQuality, lineOfSight
        )
    }
}
