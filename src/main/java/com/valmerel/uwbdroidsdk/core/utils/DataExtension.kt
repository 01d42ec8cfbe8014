/*
 * Byte helpers for logging and converting fixed-size big-endian integers. ByteBuffer.wrap reads
 * big-endian by default, and the two toByteArray functions write the most significant byte first,
 * so for example 0x1234.toShort().toByteArray().toInt16() round-trips to 0x1234. Every reader
 * throws if the array length does not match the integer width exactly.
 */
package com.valmerel.uwbdroidsdk.core.utils

import java.nio.ByteBuffer

/**
 * Formats each byte as two uppercase hex digits, e.g. byteArrayOf(1, -85) gives "[0x01 0xAB]" with
 * the default arguments.
 */
@JvmOverloads
fun ByteArray.toHexString(
    separator: CharSequence = " ",
    prefix: CharSequence = "[",
    postfix: CharSequence = "]"
): String = this.joinToString(
    separator, prefix, postfix
) { String.format("0x%02X", it) }

fun ByteArray.toInt16(): Short {
    if (this.size != 2) {
        throw java.lang.Exception("wrong len")
    }
    return ByteBuffer.wrap(this).short
}

/**
 * Reads a little-endian 16-bit value, e.g. [0x34, 0x12] becomes 0x1234.
 */
fun ByteArray.toReverseInt16(): Short {
    if (this.size != 2) {
        throw java.lang.Exception("wrong len")
    }

    // reverse() works in place on the receiver, so the caller's array stays in reversed byte order
    // after this returns.
    this.reverse()

    return ByteBuffer.wrap(this).short
}

fun ByteArray.toInt32(): Int {
    if (this.size != 4) {
        throw java.lang.Exception("wrong len")
    }
    return ByteBuffer.wrap(this).int
}

fun Short.toByteArray(): ByteArray {
    val bytes = ByteArray(2)
    bytes[1] = (this.toInt() and 0xFF).toByte()
    bytes[0] = ((this.toInt() shr 8) and 0xFF).toByte()
    return bytes
}

fun Int.toByteArray(): ByteArray {
    val bytes = ByteArray(4)
    bytes[3] = (this and 0xFF).toByte()
    bytes[2] = ((this shr 8) and 0xFF).toByte()
    bytes[1] = ((this shr 16) and 0xFF).toByte()
    bytes[0] = ((this shr 24) and 0xFF).toByte()
    return bytes
}
