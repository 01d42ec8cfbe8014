/*
 * Receives proximity readings from a UwbDevice, or the error that stopped them.
 */
package com.valmerel.uwbdroidsdk.domain.api

import com.valmerel.uwbdroidsdk.domain.model.IseoProximityInfo

interface UwbDeviceHandler {
    fun onProximityInfo(iseoProximityInfo: IseoProximityInfo)
    fun onProximityInfoError(error: Exception)
}
