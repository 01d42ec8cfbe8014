/*
 * Constants for BLE communication with UWB devices: the service and characteristic UUIDs, a GATT
 * MTU ceiling, and timeouts in milliseconds.
 */
package com.valmerel.uwbdroidsdk.core.constants

import java.util.UUID

// The following UUIDs come from the Nordic UART Service
val UWB_SERVICE_UUID: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
val UWB_RX_CHAR_UUID: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
val UWB_TX_CHAR_UUID: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
/**
 * Standard Bluetooth Client Characteristic Configuration descriptor, written to enable
 * notifications on a characteristic.
 */
val CCC_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

/**
 * 517 is the largest ATT MTU Android accepts in a requestMtu call.
 */
const val GATT_MAX_MTU_SIZE = 517

const val DISCOVERSERVICES_TIMEOUT_MS = 30000L
const val DEFAULT_CONNECTION_TIMEOUT_MS = 3000L
