/*
 * Shared timeout values in milliseconds: short 5 s, default 10 s, long 20 s.
 */
package com.valmerel.uwbdroidsdk.core.constants

/**
 * Default constants
 */
const val DEFAULT_TIMEOUT_MS: Long = 10000

const val LONG_TIMEOUT_MS: Long = 20000

const val SHORT_TIMEOUT_MS: Long = 5000
