/*
 * Turns UWB proximity readings for one device into actions on its associated lock. Each reading is
 * mapped to a zone by the location controller: OUTSIDE drops the lock reference, PROCESS_ZONE
 * connects in the background, and UNLOCK_ZONE connects if needed and then opens. Two flags mark a
 * connection or open task in progress, and while either is set, new readings are logged and
 * ignored. After an open attempt the anchor calls ArgoUwbAnchorHandler.lockOpened. It then waits
 * COURTESY_DELAY, clears the lock reference and resets the open flag.
 */
package com.valmerel.argo_plugin.open_hand_free.service

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import com.valmerel.argo_plugin.open_hand_free.ArgoCommandWrapper
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice
import com.valmerel.uwbdroidsdk.domain.api.LocationController
import com.valmerel.uwbdroidsdk.domain.api.UwbDevice
import com.valmerel.uwbdroidsdk.domain.api.UwbDeviceHandler
import com.valmerel.uwbdroidsdk.domain.model.IseoProximityInfo
import com.valmerel.uwbdroidsdk.domain.model.IseoZone
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ArgoUwbAnchor(
    private val context: Context,
    private val locationController: LocationController,
    val uwbDevice: UwbDevice,
    private val uwbDeviceInfo: UwbDeviceInfos,
    private val argoCommandWrapper: ArgoCommandWrapper,
    private val argoUwbAnchorHandler: ArgoUwbAnchorHandler
) : UwbDeviceHandler {

    companion object {
        private const val TAG = "[ArgoUwbAnchor]"
        const val VIBRATION_CONNECTION_TIME = 500
        const val VIBRATION_OPEN_TIME = 1000
        /**
         * Milliseconds to wait after an open attempt before the lock reference is cleared and
         * readings are acted on again.
         */
        const val COURTESY_DELAY: Long = 5000
    }

    /**
     * Monitor for synchronizedArgoDeviceTask; it covers only the code inside the block, not the
     * coroutines launched from it, which run after the block returns.
     */
    private val argoDeviceTaskLock = Any()

    /**
     * If there is a task for the lock in progress
     */
    fun isLockOperationRunning(): Boolean {
        return lockConnectionTaskRunning || lockOpenTaskRunning
    }

    /**
     * If the Lock is connected
     */
    fun isLockConnected(): Boolean {
        return argoDevice?.isConnected() == true
    }


    private fun synchronizedArgoDeviceTask(action: () -> Unit) {
        synchronized(argoDeviceTaskLock) {
            action()
        }
    }

    private var argoDevice: ArgoDevice? = null

    /**
     * Set before each coroutine is launched and reset at the end of it, so readings that arrive in
     * between hit the early return.
     */
    private var lockConnectionTaskRunning: Boolean = false
    private var lockOpenTaskRunning: Boolean = false

    /**
     * Fires a single vibration at default amplitude: 500 ms signals a connection attempt and 1000
     * ms an open attempt.
     */
    private fun vibration(milliseconds: Int) {
        val vibrator = context.getSystemService(Vibrator::class.java)
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                milliseconds.toLong(),
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }

    /**
     * On every info from the uwbDevice
     */
    override fun onProximityInfo(iseoProximityInfo: IseoProximityInfo) {
        Log.d(TAG, "onProximityInfo: iseoProximityInfo = ${iseoProximityInfo.distanceCm}")
        val iseoZone = locationController.calcZone(iseoProximityInfo, uwbDeviceInfo)
        Log.d(TAG, "onProximityInfo: iseoZone = $iseoZone")

        // Checked before any zone is handled, so a reading during a running task never starts a
        // second task or clears the reference.
        if (lockConnectionTaskRunning || lockOpenTaskRunning) return


        // Only the reference is dropped here; no disconnect is requested.
        if (iseoZone == IseoZone.OUTSIDE && argoDevice != null) {
            synchronizedArgoDeviceTask {
                argoDevice = null
            }

            return
        }

        // Connecting ahead in PROCESS_ZONE lets a later UNLOCK_ZONE reading find a live connection
        // and skip the connect step.
        if (iseoZone == IseoZone.PROCESS_ZONE && !lockConnectionTaskRunning && argoDevice?.isConnected() != true) {
            synchronizedArgoDeviceTask {
                lockConnectionTaskRunning = true
                vibration(VIBRATION_CONNECTION_TIME)
                val coroutineIO = CoroutineScope(Dispatchers.IO)

                coroutineIO.launch {
                    try {
                        Log.i(TAG, "onProximityInfo: lock connecting")
                        // A null lockAssociatedAddress throws here and lands in the catch, leaving
                        // argoDevice null.
                        argoDevice = argoCommandWrapper.lockConnect(uwbDeviceInfo.lockAssociatedAddress!!)
                        Log.i(TAG, "onProximityInfo: lock connected")
                    } catch (e: Exception) {
                        argoDevice = null
                        Log.e(TAG, "onProximityInfo: error on lock connection- ${e.message}")
                    }

                    // Reset on both success and failure, so the next PROCESS_ZONE reading can
                    // retry.
                    lockConnectionTaskRunning = false
                }
            }

            return
        }

        // No connection check guards this branch; every UNLOCK_ZONE reading that passes the flag
        // check starts an open task.
        if (iseoZone == IseoZone.UNLOCK_ZONE) {
            synchronizedArgoDeviceTask {

                lockOpenTaskRunning = true
                var coroutineIO = CoroutineScope(Dispatchers.IO)

                coroutineIO.launch {
                    var lockAssociatedAddress = uwbDeviceInfo.lockAssociatedAddress
                    try {
                        // Reuses a connection made in PROCESS_ZONE; otherwise it connects first.
                        if (argoDevice?.isConnected() != true) {
                            vibration(VIBRATION_CONNECTION_TIME)
                            Log.i(TAG, "onProximityInfo: lock connecting")
                            argoDevice =
                                argoCommandWrapper.lockConnect(lockAssociatedAddress!!)
                            Log.i(TAG, "onProximityInfo: lock connected")
                        }

                        vibration(VIBRATION_OPEN_TIME)
                        Log.i(TAG, "onProximityInfo: lock opening")
                        var res = argoCommandWrapper.lockOpen(argoDevice!!)
                        Log.i(TAG, "onProximityInfo: lock open $res")
                    } catch (e: Exception) {
                        Log.e(TAG, "onProximityInfo: error on lock connection- ${e.message}")
                    }
                    // Called even when connecting or opening threw, because the catch only logs.
                    argoUwbAnchorHandler.lockOpened(uwbDevice)

                    delay(COURTESY_DELAY)

                    // Clearing the reference means the next open always reconnects.
                    argoDevice = null
                    lockOpenTaskRunning = false
                }
            }

        }
    }

    /**
     * On error of the uwbDevice
     */
    override fun onProximityInfoError(error: Exception) {
        Log.e(TAG, "onProximityInfoError: $error")
    }
}
