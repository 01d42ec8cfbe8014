/*
 * Holds one decoded proximity reading and renders it as a multi-line text summary.
 */
package com.valmerel.uwbdroidsdk.data.api.model

import com.valmerel.uwbdroidsdk.domain.model.IseoProximityInfo

class IseoProximityInfoDefault(
    override val distanceCm: UInt,
    override val azimuth: Short,
    override val azimuthQuality: Byte,
    override val elevation: UInt,
    override val elevationQuality: Byte,
    override val lineOfSight: Byte
) : IseoProximityInfo {
    /**
     * Built fresh on each access. The single-byte fields go through toInt so they print as signed
     * numbers, one field per line.
     */
    override val description: String
        get() = "distance: $distanceCm" +
                "\nazimuth: $azimuth" +
                "\nazimuthQuality: ${azimuthQuality.toInt()}" +
                "\nelevation: $elevation" +
                "\nelevationQuality: ${elevationQuality.toInt()}" +
                "\nlineOfSight: ${lineOfSight.toInt()}"
}
