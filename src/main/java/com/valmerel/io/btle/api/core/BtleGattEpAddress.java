package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.io.conn.address.impl.AbstractEpAddress;

/**
 * Endpoint address of a BTLE GATT connection peer: the typed device address of that peer.
 *
 * @see BtTypedDeviceAddress
 */
public final class BtleGattEpAddress extends AbstractEpAddress<BtTypedDeviceAddress> {

    /**
     * @param address the typed device address (never null)
     * @throws IllegalArgumentException on 'null' argument
     */
    public BtleGattEpAddress(final BtTypedDeviceAddress address) throws IllegalArgumentException {
        // Every BTLE GATT endpoint address carries the fixed "BTLE-GATT" label with its device
        // address; the null check is left to AbstractEpAddress.
        super("BTLE-GATT", address);
    }
}
