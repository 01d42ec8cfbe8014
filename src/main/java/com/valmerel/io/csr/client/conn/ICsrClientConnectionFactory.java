/*
 * Factory contract for creating a unicast stacked CSR client connection from a client context and
 * BLE SLIP connection settings. It reports bad arguments as IllegalArgumentException and any other
 * creation failure as CsrClientCreationException.
 */
package com.valmerel.io.csr.client.conn;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.csr.client.conn.impl.SimpleStackedCsrClientConnection;
import com.valmerel.io.csr.client.context.impl.DefaultCsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;

public interface ICsrClientConnectionFactory<S> {

    /**
     * Creates a new unicast {@link SimpleStackedCsrClientConnection}.
     */
    public SimpleStackedCsrClientConnection createUnicastClientConnection(final DefaultCsrClientContext cc, final BtleSlipClientConnectionSettings cs) throws IllegalArgumentException,
                                                                                                                                                               CsrClientCreationException;

}
