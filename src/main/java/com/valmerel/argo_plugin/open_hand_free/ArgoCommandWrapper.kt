/*
 * Turns the Argo SDK's asynchronous connect and open calls into blocking methods that either
 * return a result or throw ArgoCommandWrapperException. The caller first passes a string address
 * to lockConnect to get an ArgoDevice, then hands that device to lockOpen. Each method waits on
 * the SDK future with get(), logs any exception, and rethrows it with its own error code.
 */
package com.valmerel.argo_plugin.open_hand_free

import android.util.Log

import com.valmerel.droid.argo.sdk.ArgoSdk
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType

class ArgoCommandWrapper {

    companion object {
        const val TAG = "ArgoCommandWrapper"

        /**
         * Sent as the preferred ATT MTU in the settings for every connection.
         */
        const val MTU = 515
        const val CONNECTION_TIMEOUT_MS = 11000
    }

    @Throws(ArgoCommandWrapperException::class)
    fun lockConnect(deviceAddress: String): ArgoDevice {
        try {
            Log.d(TAG, "lockConnect: connect to argo lock")

            val argoDeviceAddress: ArgoDeviceAddress =
                    ArgoSdk.getInstanceOrNull()
                            .modelMgr
                            .deviceAddressFactory
                            .create(deviceAddress)

            val argoDeviceSettings =
                    ArgoDeviceConnectionSettings.Builder()
                            .setSyncTzData(false)
                            .setConnectTimeoutMs(CONNECTION_TIMEOUT_MS)
                            .setPreferredAttMtu(MTU)
                            .build()

            return ArgoSdk.getInstanceOrNull().connectAsync(argoDeviceAddress, argoDeviceSettings).get()
        } catch (e: Exception) {
            Log.d(TAG, "lockConnect: error - ${e.message}")
            // The cause is kept, so callers get the connect failure code for any error in address
            // parsing, building the settings, or the connection itself.
            throw ArgoCommandWrapperException(ArgoCommandWrapperError.ArgoDeviceConnectFailureCode, e)
        }
    }

    @Throws(ArgoCommandWrapperException::class)
    fun lockOpen(argoDevice: ArgoDevice): String {
        try {
            Log.d(TAG, "lockOpen: open argo lock")

            return argoDevice.openAsync(ArgoDeviceOpenType.NORMAL).get()
        } catch (e: Exception) {
            Log.d(TAG, "lockOpen: error - ${e.message}")
            // Errors from the open call get the IO failure code instead of the connect code, so
            // callers can tell which stage failed.
            throw ArgoCommandWrapperException(ArgoCommandWrapperError.ArgoDeviceIoFailureCode, e)
        }
    }

}
