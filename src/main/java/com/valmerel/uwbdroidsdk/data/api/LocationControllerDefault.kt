/*
 * Tracks the phone's location with the fused location provider and decides which zone (outside,
 * process or unlock) a UWB distance reading falls in. On each location update it finds the
 * straight-line distance to the nearest stored UWB device that has coordinates. Within 100 m it
 * registers a linear-acceleration listener, and beyond that it unregisters it. Accelerometer
 * samples set the isStationary flag and trigger the handler's isStationary/isWalking callbacks.
 * calcZone reads that flag to hold back the unlock zone for devices that require standing still.
 * Location updates only arrive after start; stop removes them and also ends motion sensing.
 */
package com.valmerel.uwbdroidsdk.data.api

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.valmerel.uwbdroidsdk.data.datasource.realm.RealmRepository
import com.valmerel.uwbdroidsdk.data.datasource.realm.model.rappresentation.RealmUwbDeviceInfos
import com.valmerel.uwbdroidsdk.domain.api.LocationController
import com.valmerel.uwbdroidsdk.domain.api.LocationHandler
import com.valmerel.uwbdroidsdk.domain.error.LocationControllerError
import com.valmerel.uwbdroidsdk.domain.error.LocationControllerException
import com.valmerel.uwbdroidsdk.domain.model.IseoProximityInfo
import com.valmerel.uwbdroidsdk.domain.model.IseoZone
import com.valmerel.uwbdroidsdk.domain.model.UwbDeviceInfos
import kotlin.math.pow
import kotlin.math.sqrt

class LocationControllerDefault(
    private val context: Context,
    private var realmRepository: RealmRepository
) : LocationController, SensorEventListener {
    private companion object {
        const val TAG: String = "LocationControllerDefault"
        /**
         * Width of the band just outside the unlock distance that counts as the process zone. With
         * an unlock distance of 150 cm, distances from 151 to 250 cm are the process zone.
         */
        val PROCESSING_ZONE_OFFSET_CM: UInt = 100U

        // number of consecutive low-acceleration samples needed
        // to consider the device stationary
        val STAZIONARY_ACCELEROMETER_COUNT: Int = 5

        // google fused location provider
        val LOCATION_HUNDRED_METERS: Int = 100

        // acceleration apart from gravity
        val ACCELEROMETER_THRESHOLD: Double = 1.0

    }

    private var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
    /**
     * Publicly writable field behind locationHandler. onSensorChanged tests this field for null
     * before it uses locationHandler!!.
     */
    var _locationHandler: LocationHandler? = null
    private var isMotionRunning: Boolean = false
    /**
     * Stays null until the first location callback. Until then every device distance is treated as
     * infinite.
     */
    override var lastLocation: Location? = null
        private set
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Takes the final entry of the batch, which the fused provider orders from oldest to
            // newest, then decides again whether motion sensing should run.
            lastLocation = locationResult.locations[locationResult.locations.size - 1]
            manageMotionAndLocation()
        }
    }

    private val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    override var locationHandler: LocationHandler?
        get() = _locationHandler
        set(value) {
            this._locationHandler = value
        }


    /**
     * Starts as stationary with a full count, so calcZone does not demote the unlock zone before
     * any accelerometer sample has arrived.
     */
    private var isStationary: Boolean = true
    private var stationaryCount: Int = STAZIONARY_ACCELEROMETER_COUNT


    /**
     * Requires a foreground grant (fine or coarse) and also background location.
     */
    override fun isLocationPermissionGranted(): Boolean {
        return isForegroundLocationGranted() && ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isForegroundLocationGranted(): Boolean {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for the permissions one step at a time: fine location first, then background location
     * once a foreground grant exists. Android only grants background location after foreground
     * access.
     */
    override fun locationPermissionToRequest(): String {
        return if (isForegroundLocationGranted()) Manifest.permission.ACCESS_BACKGROUND_LOCATION else Manifest.permission.ACCESS_FINE_LOCATION
    }

    override fun requestLocationPermission(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(locationPermissionToRequest()),
            requestCode
        )
    }

    override fun start() {
        Log.i(TAG, "start location")
        // Asks for updates every 1000 ms.
        val locationRequest = LocationRequest.Builder(1000).build()
        // Callbacks run on the main looper, so manageMotionAndLocation and sensor registration
        // happen on the main thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun stop() {
        Log.i(TAG, "stop location")
        fusedLocationClient.removeLocationUpdates(locationCallback)
        // Also unregisters the accelerometer, so it does not stay active after location updates
        // end.
        stopMotion()
    }

    private fun startMotionActivity() {

        // This guard prevents a second listener registration. It also keeps repeated nearby
        // updates from resetting the stationary state.
        if (isMotionRunning) {
            return
        }
        Log.i(TAG, "startMotionActivity")
        isMotionRunning = true
        // Each start resets to stationary. The first sample above the threshold then sets the
        // count to 0 and reports walking.
        stationaryCount = STAZIONARY_ACCELEROMETER_COUNT
        isStationary = true

        sensorManager.registerListener(
            this,
            sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    private fun stopMotion() {
        // The early return makes repeated stop calls harmless, since stop and
        // manageMotionAndLocation can both end up here.
        if (!isMotionRunning) {
            return
        }
        Log.i(TAG, "stopMotion")
        sensorManager.unregisterListener(this)
        isMotionRunning = false
    }


    override fun calcZone(
        currProximityInfo: IseoProximityInfo,
        uwbDeviceInfos: UwbDeviceInfos
    ): IseoZone {
        // OUTSIDE is returned unchanged when permission is missing or when the distance is beyond
        // the unlock distance plus the 100 cm offset.
        var zone: IseoZone = IseoZone.OUTSIDE

        // Without full location permission, the handler (if one is set) receives a
        // LocationControllerException and the zone stays OUTSIDE.
        if (!isLocationPermissionGranted()) {
            if (locationHandler != null) {
                var e: Exception =
                    LocationControllerException(LocationControllerError.IS_NOT_AUTHORIZED_ALWAYS_ENEBALED, null)
                locationHandler!!.onError(e)
            }
            return zone
        }

        // Example with an unlock distance of 150 cm: 200 gives PROCESS_ZONE, 150 gives UNLOCK_ZONE
        // and 251 stays OUTSIDE.
        if (currProximityInfo.distanceCm <= (uwbDeviceInfos.unlockZoneCmDistance + PROCESSING_ZONE_OFFSET_CM) && currProximityInfo.distanceCm > uwbDeviceInfos.unlockZoneCmDistance) {
            zone = IseoZone.PROCESS_ZONE
        }else if (currProximityInfo.distanceCm <= uwbDeviceInfos.unlockZoneCmDistance) {
            zone = IseoZone.UNLOCK_ZONE
        }

        // Moving users are only ever demoted from UNLOCK_ZONE to PROCESS_ZONE, never to OUTSIDE.
        if(uwbDeviceInfos.isUnlockOnlyStationary) {
            if(zone == IseoZone.UNLOCK_ZONE && !isStationary) {
                zone = IseoZone.PROCESS_ZONE
            }
        }

        return zone
    }

    /**
     * Scans every stored device record and skips those without both latitude and longitude. The
     * result is infinity when no record qualifies or lastLocation is still null, and in that case
     * manageMotionAndLocation stops motion sensing.
     */
    private val minDistanceFromAllUwbDeviceInfos: Double
        get() {
            var minDistance = Double.POSITIVE_INFINITY

            realmRepository.getUwbDeviceRealmInfoList().forEach { iseoUwbDeviceInfo: RealmUwbDeviceInfos ->
                val uwbLatitude = iseoUwbDeviceInfo.latitude
                val uwbLongitude = iseoUwbDeviceInfo.longitude

                if (uwbLatitude != null && uwbLongitude != null) {
                    val uwbLocation = Location("uwbLocation")
                    uwbLocation.latitude = uwbLatitude
                    uwbLocation.longitude = uwbLongitude

                    // distanceTo returns metres along the Earth's surface as a Float.
                    val distance: Double =
                        if (lastLocation != null) lastLocation!!.distanceTo(uwbLocation)
                            .toDouble() else Float.POSITIVE_INFINITY.toDouble()

                    if (distance < minDistance) {
                        minDistance = distance
                    }
                }
            }

            return minDistance
        }

    private fun manageMotionAndLocation() {
        val distance = minDistanceFromAllUwbDeviceInfos

        Log.d(TAG, "manageMotionAndLocation - distance $distance")

        // motion detection runs only while the closest uwb device is near
        if (distance < LOCATION_HUNDRED_METERS) {
            startMotionActivity()
        } else {
            stopMotion()
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Samples are dropped while no handler is set, so the stationary flag stays frozen until
        // one is assigned.
        if (_locationHandler == null || event == null) return
        when (event.sensor.type) {
            Sensor.TYPE_LINEAR_ACCELERATION -> {
                val x = event.values[0].toDouble()
                val y = event.values[1].toDouble()
                val z = event.values[2].toDouble()
                

                // x, y, z have the values of acceleration minus gravity
                val acceleration: Double = sqrt(x.pow(2.0) + y.pow(2.0) + z.pow(2.0))

                // The count rises to a cap of 5 on quiet samples, and any sample at or above the
                // threshold resets it to 0. After movement, quiet samples 1 to 4 still report
                // walking and the 5th reports stationary.
                if (acceleration < ACCELEROMETER_THRESHOLD) { // if acceleration is less than threshold we consider the device stationary
                    if (stationaryCount < STAZIONARY_ACCELEROMETER_COUNT) {
                        stationaryCount++
                    }
                } else {
                    stationaryCount = 0
                }

                // The handler callbacks fire on every sample, not only when the state changes.
                if (stationaryCount == STAZIONARY_ACCELEROMETER_COUNT) {
                    locationHandler!!.isStationary()
                    isStationary = true
                }else {
                    locationHandler!!.isWalking()
                    isStationary = false
                }

                Log.d(TAG, "accelerometer update: $acceleration")
            }
        }
    }

    /**
     * Accuracy changes are only logged and do not affect the stationary logic.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        Log.d(TAG, "onAccuracyChanged: $accuracy")
    }
}
