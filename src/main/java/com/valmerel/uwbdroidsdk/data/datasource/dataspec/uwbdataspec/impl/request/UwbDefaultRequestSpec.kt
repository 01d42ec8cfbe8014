/*
 * Holds a request's command byte, optional payload and timeout, and joins the two bytes parts into
 * the frame to send.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.uwbdataspec.impl.request

import com.valmerel.uwbdroidsdk.data.datasource.dataspec.RequestSpec

class UwbDefaultRequestSpec(
    private val cmd: Byte,
    private val payload: ByteArray?,
    override val timeout: Long,
) : RequestSpec {
    /**
     * Rebuilt on each read: cmd 0x0c with no payload gives a one-byte array, otherwise cmd is
     * followed by the payload bytes.
     */
    override val data: ByteArray
        get() = if (payload == null) {
            byteArrayOf(cmd)
        } else {
            byteArrayOf(cmd) + payload
        }
}
