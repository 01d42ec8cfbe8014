package com.valmerel.uwbdroidsdk.data.datasource.ble.model

/**
 * Connection timeout defaults to 3,000 ms when only the address is given.
 */
class BtleClientConnectionSettings @JvmOverloads constructor(
    val deviceAddress: String,
    val connectionTimeoutMs: Long = 3_000
)
