/*
 * Plain immutable holder for one scan sighting: device address, name, signal strength and
 * timestamp.
 */
package com.valmerel.uwbdroidsdk.data.api.model

import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceScanResult

class UwbDeviceScanResultDefault(
    override val deviceAddress: String,
    override val name: String,
    override val rssi: Int,
    override val timestamp: Long,
) : UwbDeviceScanResult
