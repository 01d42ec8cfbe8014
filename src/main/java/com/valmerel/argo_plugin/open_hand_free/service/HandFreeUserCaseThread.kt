/*
 * A background thread that keeps the CPU awake and reacts to movement reports from a
 * LocationController. While the user is walking, it connects to stored UWB anchors within 100 of
 * the last location and collects their ranging flows; when the user is stationary, or a lock
 * opens, it stops that ranging. Per-anchor state sits in three maps keyed by device address:
 * anchor objects, ranging flows and collector jobs. Start and stop work runs in IO coroutines, and
 * the sessionTaskRunning flag makes any other start or stop request return early while one of them
 * is in progress.
 */
package com.valmerel.argo_plugin.open_hand_free.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import android.util.Log
import androidx.core.uwb.RangingResult
import com.valmerel.argo_plugin.open_hand_free.ArgoCommandWrapper
import com.valmerel.uwbdroidsdk.domain.api.LocationController
import com.valmerel.uwbdroidsdk.domain.api.LocationHandler
import com.valmerel.uwbdroidsdk.domain.api.UwbDevice
import com.valmerel.uwbdroidsdk.domain.api.UwbDeviceController
import com.valmerel.uwbdroidsdk.domain.api.UwbSessionController
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow

@SuppressLint("MissingPermission")
class HandFreeUserCaseThread(
    private val context: Context,
    private val uwbDeviceController: UwbDeviceController,
    private val locationController: LocationController,
    private val uwbSessionController: UwbSessionController
) : Thread(), LocationHandler, ArgoUwbAnchorHandler {
    private companion object {
        const val TAG = "HandFreeUserCaseThread"
        const val THREAD_NAME = "ArgoUwbLockUseCaseThread"
    }

    /**
     * Set while a start or stop coroutine runs; requests that arrive while it is true are dropped,
     * not queued.
     */
    private var sessionTaskRunning: Boolean = false
    /**
     * Cleared by interrupt so that run's sleep loop ends.
     */
    private var loop = true
    private val argoUwbAnchorMap: MutableMap<String, ArgoUwbAnchor> = mutableMapOf()
    private val uwbSessionFlowMap: MutableMap<String, Flow<RangingResult>> = mutableMapOf()
    private val uwbSessionFlowJobMap: MutableMap<String, Job> = mutableMapOf()
    /**
     * The lock is held only while a coroutine is launched, not while its body runs.
     */
    private val uwbSessionTaskLock = Object()
    private var argoCommandWrapper = ArgoCommandWrapper()
    private val wakeLock: PowerManager.WakeLock
    init {
        // 10 equals Thread.MAX_PRIORITY.
        priority = 10
        name = THREAD_NAME
        // Registers this thread as the receiver of isWalking, isStationary and onError callbacks.
        locationController.locationHandler = this
        // A partial wake lock keeps the CPU running with the screen off; it is acquired in run,
        // not here.
        wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).run {
            newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UWB::HandFreeUserCaseCaseThread")
        }
    }

    /**
     * super.interrupt comes last; it wakes run from sleep, and run then sees loop as false and
     * exits.
     */
    override fun interrupt() {
        if (wakeLock.isHeld) wakeLock.release()
        loop = false
        runBlocking {
            // Runs on the calling thread before interrupt returns.
            stopHandFreeUseCase()
        }
        super.interrupt()
    }

    override fun run() {
        // Wake lock held for at most 20 hours
        wakeLock.acquire(72000000L)
        locationController.start()

        // run only keeps the thread alive; all work happens in callbacks and coroutines. An
        // interruption is swallowed and loop is checked again.
        while (loop) {
            try {
                sleep(10000)
            } catch (e: InterruptedException) {
            }
        }
    }

    private fun synchronizedUwbSessionTask(action: () -> Unit) {
        synchronized(uwbSessionTaskLock) {
            action.invoke()
        }
    }

    fun stopHandFreeUseCase() {
        // The handler is detached first so that motion callbacks cannot start new sessions during
        // teardown.
        locationController.locationHandler = null
        locationController.stop()
        argoUwbAnchorMap.forEach {
            stopUwbSession(it.value.uwbDevice, true)
        }
        // The map is cleared at once, even though each stop runs later in its own coroutine or was
        // skipped because sessionTaskRunning was set.
        argoUwbAnchorMap.clear()
    }

    private fun getNearHundredUwbDeviceInfos(): Array<UwbDeviceInfos> {
        val uwbDeviceInfos = uwbDeviceController.getUwbDeviceInfosStoredArr()

        // With no known location, no anchor qualifies.
        val currentLocation = locationController.lastLocation ?: return emptyArray()
        return uwbDeviceInfos.filter {
            // A stored entry with no location does not qualify.
            val distance = it.location?.distanceTo(currentLocation) ?: return@filter false
            // Strict comparison: an anchor at 99.5 is kept, one at exactly 100 is not.
            distance < 100
        }.toTypedArray()
    }

    /**
     * Reuses the anchor's device if it is still connected and connects otherwise. It then starts a
     * session, starts a collector, and stores a fresh ArgoUwbAnchor that replaces any earlier one.
     */
    private fun startNewUwbSession(uwbDeviceInfo: UwbDeviceInfos) {
        if (sessionTaskRunning) {
            return
        }

        synchronizedUwbSessionTask {
            sessionTaskRunning = true
            CoroutineScope(Dispatchers.IO).launch {

                try {
                    val argoUwbAnchor = argoUwbAnchorMap[uwbDeviceInfo.uwbDeviceAddress]

                    Log.i(TAG, "startNewUwbSession: Anchor connecting")
                    val uwbDevice = if ((argoUwbAnchor != null) && argoUwbAnchor.uwbDevice.isConnected)
                        argoUwbAnchor.uwbDevice
                    else uwbDeviceController.connect(uwbDeviceInfo.uwbDeviceAddress)
                    Log.i(TAG, "startNewUwbSession: Anchor connected")

                    // The flow must be stored before uwbSessionFlowCallback, which reads it with
                    // !!.
                    uwbSessionFlowMap[uwbDeviceInfo.uwbDeviceAddress] = uwbSessionController.startSession(uwbDevice)
                    uwbSessionFlowCallback(uwbDevice)
                    Log.i(TAG, "startNewUwbSession: Anchor UWB session started")

                    argoUwbAnchorMap[uwbDeviceInfo.uwbDeviceAddress] = ArgoUwbAnchor(context, locationController, uwbDevice, uwbDeviceInfo, argoCommandWrapper, this@HandFreeUserCaseThread)
                    // Trick to refresh handler
                    uwbDevice.uwbDeviceHandler = null
                    uwbDevice.uwbDeviceHandler = argoUwbAnchorMap[uwbDeviceInfo.uwbDeviceAddress]
                } catch (e: Exception) {
                    Log.e(TAG, "startNewUwbSession: Anchor error on starting session: ${e.message}")
                }

                // Reached after success or after a caught exception, so a failed start does not
                // block later requests.
                sessionTaskRunning = false
            }
        }
    }

    /**
     * With bleDisconnect true, this also drops the BLE link and forgets the anchor; with false,
     * the anchor stays in the map so a later start can reuse its connection.
     */
    private fun stopUwbSession(uwbDevice: UwbDevice, bleDisconnect: Boolean) {
        if (sessionTaskRunning) {
            return
        }

        // Without bleDisconnect there is nothing to stop unless a collector job was registered for this address.
        if (!bleDisconnect && !uwbSessionFlowJobMap.containsKey(uwbDevice.deviceAddress))
            return

        synchronizedUwbSessionTask {
            CoroutineScope(Dispatchers.IO).launch {
                sessionTaskRunning = true

                try {
                    Log.i(TAG, "Stopping UWB session")
                    // stopSession is called only when a collector job is registered for this
                    // address.
                    uwbSessionFlowJobMap[uwbDevice.deviceAddress]?.let {
                        it.cancel()
                        uwbSessionController.stopSession(uwbDevice)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error while stopping UWB session: ${e.message}")
                }

                if (bleDisconnect && uwbDevice.isConnected) {
                    try {
                        Log.i(TAG, "Disconnecting BLE UWB")
                        uwbDevice.disconnect()
                    } catch (e: Exception) {
                        Log.e(TAG, "Error while disconnecting anchor: ${e.message}")
                    }
                }
                if (bleDisconnect)
                    argoUwbAnchorMap.remove(uwbDevice.deviceAddress)

                // In both modes the handler, job and flow entries are removed, so isWalking will
                // see this address as lacking an active collector.
                uwbDevice.uwbDeviceHandler = null
                uwbSessionFlowJobMap.remove(uwbDevice.deviceAddress)
                uwbSessionFlowMap.remove(uwbDevice.deviceAddress)
                sessionTaskRunning = false
            }
        }
    }

    /**
     * Returns true for an empty map; one anchor with a connected lock or a running lock operation
     * makes it false.
     */
    private fun isLockOperationsIdle(): Boolean {
        argoUwbAnchorMap.forEach {
            if (it.value.isLockConnected())
                return false
            if (it.value.isLockOperationRunning())
                return false
        }
        return true
    }

    private fun uwbSessionFlowCallback(uwbDevice: UwbDevice) {
        // Any active collector already running for this address is cancelled before the new one
        // replaces it.
        if (uwbSessionFlowJobMap.containsKey(uwbDevice.deviceAddress)) {
            val job = uwbSessionFlowJobMap[uwbDevice.deviceAddress]
            if (job!!.isActive)
                job.cancel()
        }
        uwbSessionFlowJobMap[uwbDevice.deviceAddress] = CoroutineScope(Dispatchers.IO).launch {
            // Position results are ignored here. A peer disconnect triggers a full stop with BLE
            // disconnect unless another start or stop is in progress.
            uwbSessionFlowMap[uwbDevice.deviceAddress]!!.collect { rangingResult ->
                when (rangingResult) {
                    is RangingResult.RangingResultPosition -> {
                    }
                    is RangingResult.RangingResultPeerDisconnected -> {
                        if (sessionTaskRunning) {
                            return@collect
                        }
                        stopUwbSession(uwbDevice, true)
                    }
                }
            }
        }
    }



    /**
     * Ranging is stopped but BLE connections are kept, and nothing happens while any lock is busy.
     */
    override fun isStationary() {
        if (!isLockOperationsIdle()) {
            Log.d(TAG, "isStationary: locks are not idle, returning")
            return
        }
        argoUwbAnchorMap.forEach {
            val uwbDevice = it.value.uwbDevice
            stopUwbSession(uwbDevice, false)
        }
    }

    override fun isWalking() {
        if (!isLockOperationsIdle()) {
            Log.d(TAG, "isWalking: locks are not idle, returning")
            return
        }
        getNearHundredUwbDeviceInfos().forEach {
            val uwbDevice = argoUwbAnchorMap[it.uwbDeviceAddress]?.uwbDevice
            // A session starts when the anchor is unknown, has no collector job, or its job has
            // finished. For example, an anchor stopped by isStationary has no job, so walking
            // starts it again.
            if ((uwbDevice == null) || (uwbSessionFlowJobMap[uwbDevice.deviceAddress] == null) || (!uwbSessionFlowJobMap[uwbDevice.deviceAddress]!!.isActive))
                startNewUwbSession(it)
        }
    }

    override fun onError(error: Exception) {
        Log.e(TAG, "onError: location error $error")
    }

    /**
     * Stops ranging for the opened lock's anchor but keeps its BLE connection.
     */
    override fun lockOpened(uwbDevice: UwbDevice) {
        stopUwbSession(uwbDevice, false)
    }
}
