package com.valmerel.uwbdroidsdk.domain.error

/**
 * Wraps a session failure with the UwbSessionError naming the step.
 */
class UwbSessionException(
    val uwbSessionError: UwbSessionError,
    val exception: Exception
) : Exception()
