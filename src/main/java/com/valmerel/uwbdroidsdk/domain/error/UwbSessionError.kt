package com.valmerel.uwbdroidsdk.domain.error

/**
 * Codes for failed session steps: lookup, initialisation, configuring and starting.
 */
enum class UwbSessionError {
    SESSION_NOT_FOUND,
    INIT_SESSION_CMD_ERROR,
    CONFIGURE_AND_START_SESSION_ERROR
}
