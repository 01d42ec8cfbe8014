/*
 * Plain value holder that the scan flow emits for each accepted advertisement, carrying address,
 * name, bond state, signal strength and timestamp.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble.impl

import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleScanResult

internal class BtleScanResultDefault(override val deviceAddress:String,
                                     override val name:String,
                                     override val bondState:Int,
                                     override val rssi:Int,
                                     override val timestamp:Long)
    : BtleScanResult
