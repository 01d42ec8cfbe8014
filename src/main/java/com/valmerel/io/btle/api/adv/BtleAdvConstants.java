package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.utils.lang.EByteOrder;

/**
 * Constants of the Bluetooth LE advertising data format.
 */
public final class BtleAdvConstants {

    /**
     * Multi-byte values of advertising data entries (for example 16-bit service UUIDs) are sent
     * least significant byte first.
     */
    public static final EByteOrder DEFAULT_BYTE_ORDER = EByteOrder.LITTLE_ENDIAN;
}
