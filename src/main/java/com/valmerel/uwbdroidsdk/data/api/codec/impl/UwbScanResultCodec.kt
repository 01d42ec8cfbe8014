/*
 * Turns a BLE scan result into a domain UwbDeviceScanResult. It copies the address, name, signal
 * strength and timestamp into an UwbDeviceScanResultDefault without converting any value.
 */
package com.valmerel.uwbdroidsdk.data.api.codec.impl

import com.valmerel.uwbdroidsdk.core.utils.Codec
import com.valmerel.uwbdroidsdk.data.api.model.UwbDeviceScanResultDefault
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleScanResult
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceScanResult

internal class UwbScanResultCodec :
    Codec<UwbDeviceScanResult, BtleScanResult> {
    override fun decode(representationObj: UwbDeviceScanResult): BtleScanResult {
        TODO("Not yet implemented")
    }

    /**
     * The arguments are passed by position, so their order must match the constructor.
     */
    override fun encode(internalObj: BtleScanResult): UwbDeviceScanResult {
        return UwbDeviceScanResultDefault(
            internalObj.deviceAddress,
            internalObj.name,
            internalObj.rssi,
            internalObj.timestamp
        )
    }

}
