package com.valmerel.uwbdroidsdk.domain.error

/**
 * Reasons a LocationControllerException can carry; it has one value.
 */
enum class LocationControllerError {
    IS_NOT_AUTHORIZED_ALWAYS_ENEBALED
}
