package com.valmerel.uwbdroidsdk.domain.error

/**
 * Wraps a device failure with the UwbDeviceError naming the step.
 */
class UwbDeviceException(
    val uwbDeviceError: UwbDeviceError,
    val exception: Exception
) : Exception()
