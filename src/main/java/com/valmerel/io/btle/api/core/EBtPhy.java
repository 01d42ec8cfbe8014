/*
 * Lists the Bluetooth LE PHY modes the driver tells apart, such as LE_2M in the adapter
 * capabilities.
 */
package com.valmerel.io.btle.api.core;

public enum EBtPhy {
    LE_1M,
    LE_2M
}
