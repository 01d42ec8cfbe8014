package com.valmerel.iclc.utils.lang;

/**
 * Byte order of multi-byte values in a byte array.
 *
 * @see com.valmerel.iclc.io.codec.core.IByteArrEncoder
 * @see com.valmerel.iclc.io.codec.core.IByteArrDecoder
 */
public enum EByteOrder {

    /**
     * Most significant byte first: 0x1234 is written as 0x12, 0x34.
     */
    BIG_ENDIAN,

    /**
     * Least significant byte first: 0x1234 is written as 0x34, 0x12.
     */
    LITTLE_ENDIAN
}
