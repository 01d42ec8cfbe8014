/*
 * Holds shared BLE defaults; its one constant makes LE_1M the default PHY.
 */
package com.valmerel.io.btle.api.core;

public final class BtleCoreConstants {

    public static final EBtPhy DEFAULT_PHY = EBtPhy.LE_1M;
}
