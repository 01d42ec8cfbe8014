package com.valmerel.io.btle.api;

import com.valmerel.iclc.io.conn.IConnection;

/**
 * A BT-LE SLIP connection: a connection whose read-only state is a BTLE SLIP connection info.
 * <p>
 * The client side narrows it in {@link IBtleSlipClientConnection}.
 *
 * @see IBtleSlipConnectionInfoProvider
 * @see IConnection
 */
public interface IBtleSlipConnection extends IBtleSlipConnectionInfoProvider, IConnection {
}
