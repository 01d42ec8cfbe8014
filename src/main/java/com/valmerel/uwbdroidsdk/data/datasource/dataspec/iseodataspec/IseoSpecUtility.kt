/*
 * Computes an 8-bit CRC, MSB first, with polynomial 0x31, start value 0xFF and no final XOR; Iseo
 * requests append it and responses verify it.
 */
package com.valmerel.uwbdroidsdk.data.datasource.dataspec.iseodataspec

import kotlin.experimental.xor

fun calcCrc8(data: ByteArray): Byte {
    var crc = 0xFF.toByte()
    val polynomial = 0x31.toByte()

    for (b in data.copyOf()) {
        crc = crc xor b
        for (i in 0 until 8) {
            // toInt sign-extends, but only bit 7 is tested and toByte keeps just the low eight
            // bits.
            crc = if ((crc.toInt() and 0x80) != 0) {
                ((crc.toInt() shl 1) xor polynomial.toInt()).toByte()
            } else {
                (crc.toInt() shl 1).toByte()
            }
        }
    }
    return crc
}
