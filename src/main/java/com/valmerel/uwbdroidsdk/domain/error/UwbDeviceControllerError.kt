package com.valmerel.uwbdroidsdk.domain.error

/**
 * Codes naming which controller operation failed: deleting stored info or connecting.
 */
enum class UwbDeviceControllerError {
    DELETE_DEVICE_INFO_ERROR,
    UWB_DEVICE_CONNECTION_ERROR
}
