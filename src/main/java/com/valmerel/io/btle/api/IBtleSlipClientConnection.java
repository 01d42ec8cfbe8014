package com.valmerel.io.btle.api;

import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;

/**
 * A BT-LE SLIP client connection.
 * <p>
 * Unless otherwise noted, all operations in this interface are <b>asynchronous</b>, unless a {@code TIMEOUT=} statement is present in the {@code Java docs}.<p>
 * <b>IMPPORTANT</b>:
 * <ul>
 *  <li>Use a global connection handler (eg. singleton), to guarantee unique connections!</li>
 *  <li>Use a global connection- and exception-handler, to allow server connection concurrency and proper connection- and exception-handling!</li>
 * </ul>
 */
public interface IBtleSlipClientConnection extends IBtleSlipClientConnectionInfoProvider, IBtleSlipConnection {

    /**
     * @see DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler
     * @return the transfer handler for this connection
     * @throws BtleSlipClientNotConnectedException
     */
    DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler getTransferHandler() throws BtleSlipClientNotConnectedException;
}
