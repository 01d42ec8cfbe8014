/*
 * Runs the controlee side of a UWB ranging session with a device reached over BLE. startSession
 * sends the init command to learn the device MAC address and prepares a local controlee session
 * with a fresh random session ID. It then sends that ID, the channel, the preamble index and the
 * local UWB address to the device over BLE. The returned flow carries the local ranging results.
 * Init failures and configure failures are wrapped in UwbSessionException with distinct error
 * codes, while stopSession only logs.
 */
package com.valmerel.uwbdroidsdk.data.api

import android.util.Log

import androidx.core.uwb.RangingParameters
import androidx.core.uwb.RangingResult
import androidx.core.uwb.UwbComplexChannel
import androidx.core.uwb.UwbManager

import com.valmerel.uwbdroidsdk.data.api.model.UwbDeviceConfigurationDefault
import com.valmerel.uwbdroidsdk.domain.api.UwbDevice
import com.valmerel.uwbdroidsdk.domain.api.UwbSessionController
import com.valmerel.uwbdroidsdk.domain.error.UwbSessionError
import com.valmerel.uwbdroidsdk.domain.error.UwbSessionException

import java.security.SecureRandom

import kotlinx.coroutines.flow.Flow

class UwbSessionControllerDefault(private val uwbManager: UwbManager) : UwbSessionController {

  override suspend fun startSession(uwbDevice: UwbDevice): Flow<RangingResult> {
    Log.i(TAG, "startSession")
    // This is a smart cast. A UwbDevice of another type throws ClassCastException here, outside
    // both try blocks, so it is not wrapped.
    uwbDevice as UwbDeviceDefault
    val uwbDeviceConfiguration: UwbDeviceConfigurationDefault
    try {
      Log.d(TAG, "startSession: send ble init command")
      uwbDeviceConfiguration = uwbDevice.initSession()
    } catch (e: Exception) {
      Log.e(TAG, "startSession: init err ${e.message}")
      throw UwbSessionException(UwbSessionError.INIT_SESSION_CMD_ERROR, e)
    }
    try {
      // configure uwb session START
      Log.d(TAG, "startSession: prepare session")
      // A new random ID is drawn on every call. The same value goes into the local ranging
      // parameters and is sent to the device, so both sides use one session.
      val sessionId: Int = SecureRandom().nextInt()
      val rangingParameters = RangingParameters(
        1,
        sessionId,
        0,
        SESSION_KEY,
        null,
        UwbComplexChannel(CHANNEL.toInt(), PREAMBLE_INDEX.toInt()),
        listOf(androidx.core.uwb.UwbDevice.createForAddress(uwbDeviceConfiguration.deviceMacAddress)),
        1
      )
      // The session scope must exist before the BLE command, because its localAddress is the
      // address the device is told to range with.
      val uwbControleeSession = uwbManager.controleeSessionScope()
      val ranging: Flow<RangingResult> = uwbControleeSession.prepareSession(rangingParameters)
      // configure uwb session END
      Log.d(TAG, "startSession: send controllee parameter to controller")
      uwbDevice.configureAndStartSession(
        CONTROLEE_SPEC_VER_MAJOR,
        CONTROLEE_SPEC_VER_MINOR,
        sessionId,
        PREAMBLE_INDEX,
        CHANNEL,
        uwbControleeSession.localAddress.address,
      )
      // The flow is returned only after the device has acknowledged the configure-and-start
      // command.
      return ranging
    } catch (e: Exception) {
      Log.e(TAG, "startSession: configure session err ${e.message}")
      throw UwbSessionException(UwbSessionError.CONFIGURE_AND_START_SESSION_ERROR, e)
    }
  }

  override suspend fun stopSession(uwbDevice: UwbDevice) {
    // The cast sits inside the try, so a wrong device type is only logged, like a command failure.
    try {
      Log.i(TAG, "stopSession")
      (uwbDevice as UwbDeviceDefault).stopSession()
    } catch (e: Exception) {
      Log.e(TAG, "stopSession: cmd error")
    }
  }

  private companion object {
    const val TAG = "UwbSessionController"

    // CONTRACT of the controllee ranging session
    val SESSION_KEY = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    const val CONTROLEE_SPEC_VER_MAJOR: Short = 0x1
    const val CONTROLEE_SPEC_VER_MINOR: Short = 0x0
    /**
     * CHANNEL and PREAMBLE_INDEX feed both the local UwbComplexChannel and the command sent to the
     * device, which keeps the two sides on the same values.
     */
    const val CHANNEL: Byte = 0x9
    const val PREAMBLE_INDEX: Byte = 0xA
  }
}
