/*
 * Implements BtleManager on top of the Android BluetoothManager service obtained from the given
 * context. Permission checks and requests go through ActivityCompat, and scan and connect both use
 * one adapter that is fetched once at construction. scan turns the platform scan callback into a
 * cold Flow, where each collector starts its own filtered scan, which stops when collection ends.
 * connect resolves the address, opens GATT and polls until the attempt settles, all under one
 * timeout. It then hands back a connected BtleDeviceDefault after asking for a larger MTU.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble.impl

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.ParcelUuid
import android.util.Log

import androidx.core.app.ActivityCompat

import com.valmerel.uwbdroidsdk.core.constants.GATT_MAX_MTU_SIZE
import com.valmerel.uwbdroidsdk.core.constants.UWB_SERVICE_UUID
import com.valmerel.uwbdroidsdk.data.datasource.ble.BleError
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleDevice
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleException
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleManager
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleScanResult
import com.valmerel.uwbdroidsdk.data.datasource.ble.model.BtleClientConnectionSettings

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class BtleManagerDefault(private val context:Context): BtleManager {

    private val btleManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    /**
     * Fetched once here and shared by isBtEnabled, scan and connect.
     */
    private val bleAdapter: BluetoothAdapter = btleManager.adapter

    companion object{
        const val TAG = "BtleManagerDefault"
    }
    override fun isBtScanPermissionGranted(): Boolean {
        // Checked against the constructor's context, so no Activity is needed to ask.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
    }

    override fun requestBtScanPermission(activity: Activity, requestCode: Int) {
        // Returns at once; the user's answer arrives in the activity's onRequestPermissionsResult
        // under the same requestCode.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.BLUETOOTH_SCAN), requestCode)
    }

    override fun isBtConnectPermissionGranted(): Boolean {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }

    override fun requestBtConnectPermission(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), requestCode)
    }

    override fun isBtEnabled(): Boolean {
        // Reports adapter state only; scan and connect do not check it themselves.
        return bleAdapter.isEnabled
    }


    /**
     * Each collection runs this block again, so two collectors start two separate scans.
     */
    override fun scan(): Flow<BtleScanResult> = callbackFlow {
        val scanCallback = object: ScanCallback(){
            override fun onScanFailed(errorCode: Int) {
                Log.e(TAG, "onScanFailed: error code: $errorCode")
                // Ends the flow with the BtleException attached as the cancellation cause, and
                // awaitClose below then stops the scan.
                cancel("Scan failed - error code: $errorCode", BtleException(BleError.BT_SCAN_FAILED, "Scan failed - error code: $errorCode"))
            }
			
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                // Results that carry no scan record are skipped.
                if(result!=null && result.scanRecord!=null){
                    Log.d(TAG, "onScanResult: name = ${result.device.name}, deviceAddress = ${result.device.address}")
                    // trySend never suspends the Bluetooth callback thread, and its result is
                    // ignored, so a result the channel does not accept is lost.
                    trySend(
                        BtleScanResultDefault(
                            deviceAddress = result.device.address,
                            name = result.device.name?:"",
                            bondState = result.device.bondState,
                            rssi = result.rssi,
                            timestamp = result.timestampNanos
                        )
                    )
                }
            }
        }
        // Only advertisers that list UWB_SERVICE_UUID reach onScanResult.
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(UWB_SERVICE_UUID)).build()
        val scanSettings = ScanSettings
            .Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
		Log.d(TAG, "scan: startScan")
        // The same scanCallback instance must reach stopScan, because the platform identifies the
        // scan by its callback.
        bleAdapter.bluetoothLeScanner.startScan(listOf(filter),scanSettings, scanCallback)
        // Suspends the producer until the collector cancels or the flow is closed, and then runs
        // the stop.
        awaitClose {
            Log.d(TAG, "scan: stopScan")
            bleAdapter.bluetoothLeScanner.stopScan(scanCallback)
        }


    }

    @SuppressLint("MissingPermission")
    override suspend fun connect(btleClientConnectionSettings: BtleClientConnectionSettings): BtleDevice {
        return try {
            // One timeout covers address lookup, connectGatt and the polling loop. For example,
            // with connectionTimeoutMs of 3000 the loop polls about 30 times before the timeout
            // cancels it.
            withTimeout(btleClientConnectionSettings.connectionTimeoutMs){
                withContext(Dispatchers.IO) {
                    val btDevice: BluetoothDevice = try{
                        // Any exception from the lookup, such as one for a malformed address,
                        // becomes PERIPHERAL_NOT_FOUND.
                        bleAdapter.getRemoteDevice(btleClientConnectionSettings.deviceAddress)
                    }catch (e:Exception){
                        Log.e(TAG, "connect: getRemoteDevice Peripheral Not Found" )
                        throw BtleException(BleError.PERIPHERAL_NOT_FOUND,"Peripheral Not Found")
                    }
                    val bdd = BtleDeviceDefault(btDevice)
					Log.d(TAG, "connect: connectGatt")
                    // Only starts the connection; the loop below waits for isConnecting to clear.
                    bdd.connectGatt(context)
                    // Polls every 100 ms; delay is cancellable, so withTimeout can interrupt this
                    // loop. An attempt that times out releases the GATT client it opened.
                    try {
                        while (bdd.isConnecting){
                            delay(100)
                        }
                    } catch (e: CancellationException) {
                        // NonCancellable is needed because this coroutine is already cancelled, so
                        // a suspending disconnect would otherwise fail at once.
                        withContext(NonCancellable) { bdd.disconnect() }
                        // Rethrown so that a timeout still reaches the outer
                        // TimeoutCancellationException handler.
                        throw e
                    }
                    // If connecting ended without a connection, the attempt is reported as
                    // BT_TIMEOUT.
                    if (bdd.isConnected){
                        // requestMtu only starts the exchange; the agreed size comes back through
                        // the GATT callback, possibly after bdd has been returned.
                        bdd.bluetoothGatt.requestMtu(GATT_MAX_MTU_SIZE) //517 max
                    }else {
                        throw BtleException(BleError.BT_TIMEOUT, "error on connection")
                    }
                    bdd
                }
            }
        }catch (toe:TimeoutCancellationException){
            // Only the timeout is translated here. BtleExceptions thrown inside pass through
            // unchanged, and the caller's own cancellation still propagates.
            throw BtleException(BleError.BT_TIMEOUT,"Timeout during connection")
        }
    }

}
