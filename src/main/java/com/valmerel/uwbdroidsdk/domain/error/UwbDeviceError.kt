package com.valmerel.uwbdroidsdk.domain.error

/**
 * Codes for failed device operations: disconnect, proximity commands, writing settings.
 */
enum class UwbDeviceError {
    UWB_DEVICE_DISCONNECT_ERROR,
    START_PROXIMITY_DATA_CMD_ERROR,
    STOP_PROXIMITY_DATA_CMD_ERROR,
    WRITE_UWB_DEVICE_INFO_ERROR
}
