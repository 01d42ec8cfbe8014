/*
 * Builds an Iseo request frame as the opcode, then the optional payload, then a CRC-8 over those
 * bytes.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.impl.request

import com.valmerel.uwbdroidsdk.data.datasource.dataspec.RequestSpec
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec.calcCrc8

class IseoDefaultRequestSpec(
    private val opCode: Byte,
    private val payload: ByteArray?,
    override val timeout: Long
): RequestSpec {
    /**
     * Rebuilt on every read; opCode 0x01 with payload [0x02] gives three bytes: 0x01, 0x02, CRC.
     */
    override val data: ByteArray
        get() {
            val data = if(payload == null) byteArrayOf(opCode) else
                byteArrayOf(opCode) + payload
            return data + calcCrc8(data)
        }
}
