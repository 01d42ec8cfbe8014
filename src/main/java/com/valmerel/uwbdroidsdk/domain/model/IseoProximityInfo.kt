package com.valmerel.uwbdroidsdk.domain.model

/**
 * One proximity reading sent by a UWB device.
 */
interface IseoProximityInfo {
    val distanceCm: UInt
    val azimuth: Short
    val azimuthQuality: Byte
    val elevation: UInt
    val elevationQuality: Byte
    val lineOfSight: Byte
    /**
     * Readable summary of all the values.
     */
    val description: String
}
