/*
 * Gathers the default UUIDs and a fixed characteristic value shared by the SLIP GATT client code.
 * The service UUID is a full 128-bit value, while the four characteristic UUIDs are built from
 * 16-bit values.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.UUID;

public final class BtleSlipGattConstants {
    /**
     * Parsed from the string by UUID.fromString, which throws IllegalArgumentException on a
     * malformed string during class initialisation.
     */
    public static final BtUuid DEFAULT_SERVICE_UUID = new BtUuid(UUID.fromString("00001000-d102-11e1-9b23-00025b00a6a6"));

    public static final BtUuid DEFAULT_S2C_CHARACTERISTIC_UUID = BtUuid.fromUuid16Value(0x0001);

    public static final BtUuid DEFAULT_C2S_CHARACTERISTIC_UUID = BtUuid.fromUuid16Value(0x0002);

    public static final BtUuid DEFAULT_EXTRA_S2C_CHARACTERISTIC_UUID = BtUuid.fromUuid16Value(0x0003);

    public static final BtUuid DEFAULT_EXTRA_C2S_CHARACTERISTIC_UUID = BtUuid.fromUuid16Value(0x0004);

    /**
     * Fixed two-byte value wrapped with createUnsafe.
     */
    public static final UBytes ISEO_DISCONNECT_REQ_CH_VALUE = UBytes.createUnsafe(new byte[] {0x00, 0x00});
}
