package com.valmerel.uwbdroidsdk.domain.model

/**
 * Where the phone is relative to a UWB device: too far, near enough to get the lock ready, or
 * near enough to open it.
 */
enum class IseoZone {
    OUTSIDE,
    PROCESS_ZONE,
    UNLOCK_ZONE
}
