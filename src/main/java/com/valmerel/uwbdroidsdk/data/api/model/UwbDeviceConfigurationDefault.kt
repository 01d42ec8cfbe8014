/*
 * Holds the device configuration fields parsed from an initialization response, keeping the
 * multi-byte identifiers as raw byte arrays.
 */
package com.valmerel.uwbdroidsdk.data.api.model

class UwbDeviceConfigurationDefault(
    val chipFwVersion: ByteArray,
    val chipId: ByteArray,
    val deviceMacAddress: ByteArray,
    val mwVersion: ByteArray,
    val specVerMajor: Short,
    val specVerMinor: Short,
    val supportedDeviceRangingRoles: Byte,
    val supportedUwbProfileIds: Int = 0
)
