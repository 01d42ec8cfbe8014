/*
 * Presents a BLE device as a UWB device. Session commands go out as request and response spec
 * pairs through BtleDevice.sendCommand, and the codecs turn the reply bytes into models.
 * Notifications arrive through the BtleDeviceHandler callback and are passed on to the registered
 * UwbDeviceHandler as proximity info or as errors. Per-device settings are cached in memory and
 * persisted through RealmRepository, which is read when the cache is empty. The reply to
 * initSession carries the configuration that configureAndStartSession is built from, and
 * stopSession ends the session.
 */
package com.valmerel.uwbdroidsdk.data.api

import android.location.Location
import android.util.Log

import com.valmerel.uwbdroidsdk.data.api.codec.impl.IseoProximityResponseCodec
import com.valmerel.uwbdroidsdk.data.api.codec.impl.UwbDeviceInfosCodec
import com.valmerel.uwbdroidsdk.data.api.codec.impl.UwbInitResponseCodec
import com.valmerel.uwbdroidsdk.data.api.model.UwbDeviceConfigurationDefault
import com.valmerel.uwbdroidsdk.data.api.model.UwbDeviceInfosDefault
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleDevice
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleDeviceHandler
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.IseoDataResponseSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl.IseoDataRequestSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.UwbDataRequestSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.UwbDataResponseSpecFactory
import com.valmerel.uwbdroidsdk.data.datasource.realm.RealmRepository
import com.valmerel.uwbdroidsdk.data.datasource.realm.model.rappresentation.RealmUwbDeviceInfos
import com.valmerel.uwbdroidsdk.domain.api.UwbDevice
import com.valmerel.uwbdroidsdk.domain.api.UwbDeviceHandler
import com.valmerel.uwbdroidsdk.domain.error.UwbDeviceError
import com.valmerel.uwbdroidsdk.domain.error.UwbDeviceException
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos

/**
 * The codecs are created here, while the BLE transport, the spec factories and the repository are
 * supplied by the creator.
 */
class UwbDeviceDefault internal constructor(
  private val btleDevice: BtleDevice,
  private val uwbDataRequestSpecFactory: UwbDataRequestSpecFactory,
  private val uwbDataResponseSpecFactory: UwbDataResponseSpecFactory,
  private val iseoDataRequestSpecFactory: IseoDataRequestSpecFactory,
  private val iseoDataResponseSpecFactory: IseoDataResponseSpecFactory,
  private val realmRepository: RealmRepository,
) : UwbDevice, BtleDeviceHandler {

  private val uwbDeviceInfosCodec = UwbDeviceInfosCodec()
  private val uwbInitResponseCodec = UwbInitResponseCodec()
  private val iseoProximityResponseCodec = IseoProximityResponseCodec()


  /**
   * Null until a handler is set; while it is null, incoming notifications are dropped without
   * being parsed.
   */
  private var _uwbDeviceHandler: UwbDeviceHandler? = null
  /**
   * In-memory copy of the settings. getUwbDeviceInfo fills it lazily and updateUwbDeviceInfo
   * replaces it; nothing here clears it.
   */
  private var uwbDeviceInfo: UwbDeviceInfos? = null

  override val deviceAddress: String
    get() = btleDevice.deviceAddress

  override var uwbDeviceHandler: UwbDeviceHandler?
    get() = _uwbDeviceHandler
    set(value) {
      _uwbDeviceHandler = value
    }

  override val isConnected: Boolean
    get() = btleDevice.isConnected

  init {
    // Registers this object for BLE callbacks so that notifications reach onNotification; without
    // this, proximity updates are never delivered.
    btleDevice.btleDeviceHandler = this
  }

  // API

  suspend fun initSession(): UwbDeviceConfigurationDefault {
    // Suspends until the exchange completes, then the codec parses the raw reply into the
    // configuration, including the device MAC address used for ranging.
    val uwbInitResponse: ByteArray = btleDevice.sendCommand(
      uwbDataRequestSpecFactory.createInitRequestDataSpec(),
      uwbDataResponseSpecFactory.createInitResponseDataSpec()
    )
    return uwbInitResponseCodec.encode(uwbInitResponse)
  }



  suspend fun configureAndStartSession(
    specVerMajor: Short,
    specVerMinor: Short,
    sessionId: Int,
    preambleIndex: Byte,
    channel: Byte,
    controleeAddress: ByteArray,
  ) {
    // The returned bytes are ignored, so callers only see completion or an exception.
    btleDevice.sendCommand(
      uwbDataRequestSpecFactory.createConfAndStartRequestDataSpec(
        specVerMajor, specVerMinor, sessionId, preambleIndex, channel, controleeAddress,
      ),
      uwbDataResponseSpecFactory.createConfAndStartResponseDataSpec()
    )
  }

  suspend fun stopSession() {
    btleDevice.sendCommand(
      uwbDataRequestSpecFactory.createStopRequestDataSpec(),
      uwbDataResponseSpecFactory.createStopResponseDataSpec()
    )
  }

  override suspend fun disconnect() {
    // Errors are logged and swallowed, so callers cannot tell whether the disconnect succeeded.
    try {
      btleDevice.disconnect()
    } catch (e: Exception) {
      Log.e(TAG, "disconnect: error ${e.message}")
    }
  }

  override fun updateUwbDeviceInfo(unlockZoneCmDistance: UInt, isUnlockOnlyStationary: Boolean, location: Location, lockAssociatedAddress: String?) {
    // The also block runs before the assignment. If the Realm write throws, the UwbDeviceException
    // propagates and the cached value keeps its previous content.
    this.uwbDeviceInfo = UwbDeviceInfosDefault(
      this.deviceAddress,
      unlockZoneCmDistance,
      isUnlockOnlyStationary,
      location,
      lockAssociatedAddress
    ).also {
      try {
        val uwbDeviceRealmInfos = uwbDeviceInfosCodec.decode(it)
        realmRepository.writeUwbDeviceRealmInfos(uwbDeviceRealmInfos)
      } catch (e: Exception) {
        Log.e(TAG, "updateUwbDeviceInfo: error ${e.message}")
        throw UwbDeviceException(UwbDeviceError.WRITE_UWB_DEVICE_INFO_ERROR, e)
      }
    }
  }

  override fun getUwbDeviceInfo(): UwbDeviceInfos  {
    // Lookup order is memory cache first, then the Realm record stored for this address.
    if (this.uwbDeviceInfo == null) {
      val uwbDeviceRealmInfos = realmRepository.getUwbDeviceRealmInfos(this.deviceAddress)
      if (uwbDeviceRealmInfos != null) this.uwbDeviceInfo = uwbDeviceInfosCodec.encode(uwbDeviceRealmInfos)
    }
    // No stored record exists, so a default record is written first and only then cached. A failed
    // write throws before the cache is set, and the next call tries again.
    if (this.uwbDeviceInfo == null) {
      val uwbDeviceRealmInfos = RealmUwbDeviceInfos(
        this.deviceAddress,
        null,
        null,
        0,
        null,
        true
      )
      try {
        realmRepository.writeUwbDeviceRealmInfos(uwbDeviceRealmInfos)
      } catch (e: Exception) {
        Log.e(TAG, "getUwbDeviceInfo: error ${e.message}")
        throw UwbDeviceException(UwbDeviceError.WRITE_UWB_DEVICE_INFO_ERROR, e)
      }
      this.uwbDeviceInfo = uwbDeviceInfosCodec.encode(uwbDeviceRealmInfos)
    }
    return uwbDeviceInfo!!
  }

  // handlers

  override fun onNotification(data: ByteArray) {
    // Parsing is skipped entirely when no handler is registered.
    if (_uwbDeviceHandler != null) {
      iseoDataResponseSpecFactory.createProximityResponseSpec().apply {
        try {

          // Validates the raw notification against the proximity spec; a failure lands in the
          // catch below.
          checkData(data)

          // A null payload throws inside the try, so it is reported through onProximityInfoError
          // the same way as a failed check.
          uwbDeviceHandler!!.onProximityInfo(iseoProximityResponseCodec.encode(payload!!))

        } catch (e: Exception) {
          Log.e(TAG, "onNotification: error ${e.message}")
          _uwbDeviceHandler!!.onProximityInfoError(e)
        }

      }
    }
  }


  private companion object {
    const val TAG = "UwbDevice"
    }
}
