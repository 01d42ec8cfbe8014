package com.valmerel.io.btle.api;

import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;

/**
 * Read-only (thread-safe) information about an active (or inactive) BT LE SLIP client connection.
 */
public interface IBtleSlipClientConnectionInfoProvider extends IBtleSlipConnectionInfoProvider {

    /**
     * Getup device client MTU at ATT layer (aka maximum frame payload size of 'attMtu'-3 bytes).
     * <p>
     * @throws BtleSlipClientNotConnectedException
     *     if not connected
     */
    int getAttMtu() throws BtleSlipClientNotConnectedException;
}
