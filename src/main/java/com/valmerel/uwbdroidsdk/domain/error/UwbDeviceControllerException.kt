package com.valmerel.uwbdroidsdk.domain.error

/**
 * Wraps a failure with the controller error code explaining it.
 */
class UwbDeviceControllerException(
    val uwbDeviceControllerError: UwbDeviceControllerError,
    val exception: Exception
) : Exception()
