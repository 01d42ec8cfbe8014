/*
 * Handle to one connected peripheral, where every operation suspends and reports failure as a
 * BtleException. sendCommand can also throw a DataSpecException, since it works from a request and
 * a response spec. Incoming notifications are pushed to whichever handler is currently assigned.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble

import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecException
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.RequestSpec
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.ResponseSpec

internal interface BtleDevice {
    val isConnected:Boolean
    val deviceAddress:String
    /**
     * Nullable, so a device can exist without anyone listening for notifications.
     */
    var btleDeviceHandler:BtleDeviceHandler?
    @Throws(BtleException::class)
    suspend fun disconnect()
    @Throws(BtleException::class)
    suspend fun discoverServicesAndCharacteristics()
    @Throws(BtleException::class, DataSpecException::class)
    suspend fun sendCommand(requestSpec: RequestSpec ,responseSpec: ResponseSpec ): ByteArray
    @Throws(BtleException::class)
    suspend fun write(dataArr:ByteArray)
    @Throws(BtleException::class)
    suspend fun read(timeoutMs:Long):ByteArray
    @Throws(BtleException::class)
    suspend fun writeAndRead(dataArr:ByteArray, timeoutMs:Long):ByteArray
}
