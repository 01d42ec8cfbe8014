/*
 * Pairs a device address with a connection timeout that defaults to DEFAULT_CONNECTION_TIMEOUT_MS;
 * @JvmOverloads lets Java callers omit the timeout.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble.model

import com.valmerel.uwbdroidsdk.core.constants.DEFAULT_CONNECTION_TIMEOUT_MS

class BtleClientConnectionSettings @JvmOverloads constructor(
    val deviceAddress: String,
    val connectionTimeoutMs: Long = DEFAULT_CONNECTION_TIMEOUT_MS
)
