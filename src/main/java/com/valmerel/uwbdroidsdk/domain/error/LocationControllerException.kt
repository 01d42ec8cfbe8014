package com.valmerel.uwbdroidsdk.domain.error

/**
 * Pairs a location error code with an optional underlying cause.
 */
class LocationControllerException (
    val locationControllerError: LocationControllerError,
    val exception: Exception?
) : Exception()
