/*
 * Keeps process-wide UWB controllers and at most one HandFreeUserCaseThread. init must be called
 * before createAndRun, whose !! checks throw a NullPointerException if any controller is still
 * null. createAndRun stops the current thread before starting a new one. stop interrupts only a
 * live thread, so a finished thread stays referenced until the next createAndRun replaces it.
 */
package com.valmerel.argo_plugin.open_hand_free.service

import android.content.Context
import com.valmerel.uwbdroidsdk.domain.api.LocationController
import com.valmerel.uwbdroidsdk.domain.api.UwbDeviceController
import com.valmerel.uwbdroidsdk.domain.api.UwbSessionController

class HandFreeThreadManager {
  companion object {
    private var uwbDeviceController: UwbDeviceController? = null
    private var locationController: LocationController? = null
    private var uwbSessionController: UwbSessionController? = null

    fun init(
      uwbDeviceController: UwbDeviceController,
      locationController: LocationController,
      uwbSessionController: UwbSessionController
    ) {
      HandFreeThreadManager.uwbDeviceController = uwbDeviceController
      HandFreeThreadManager.locationController = locationController
      HandFreeThreadManager.uwbSessionController = uwbSessionController
    }

    private var handFreeUserCaseThread: HandFreeUserCaseThread? = null
    fun createAndRun(
      context: Context,
    ) {
      // Stopping first keeps two worker threads from running at once.
      stop()
      handFreeUserCaseThread = HandFreeUserCaseThread(
        context,
        uwbDeviceController!!,
        locationController!!,
        uwbSessionController!!
      )
      handFreeUserCaseThread!!.start()
    }

    fun stop() {
      // The reference is cleared only when the thread was alive and got interrupted.
      if (handFreeUserCaseThread != null && handFreeUserCaseThread!!.isAlive()) {
        handFreeUserCaseThread!!.interrupt()
        handFreeUserCaseThread = null
      }
    }
  }
}
