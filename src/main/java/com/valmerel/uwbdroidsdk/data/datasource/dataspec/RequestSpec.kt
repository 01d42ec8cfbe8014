/*
 * Describes an outgoing request as its encoded bytes plus a timeout value.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec

interface RequestSpec {
    val data: ByteArray
    val timeout: Long
}
