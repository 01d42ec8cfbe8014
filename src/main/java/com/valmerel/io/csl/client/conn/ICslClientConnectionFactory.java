/*
 * Declares the factory contract for building a unicast CSL client connection from a client context
 * and BTLE SLIP connection settings; creation failures surface as CslClientCreationException and
 * bad arguments as IllegalArgumentException.
 */
package com.valmerel.io.csl.client.conn;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientCreationException;

public interface ICslClientConnectionFactory<S> {

	public SimpleStackedCslUnicastClientConnection createUnicastClientConnection(ICslClientContext ctx, BtleSlipClientConnectionSettings connectSettings) throws IllegalArgumentException, CslClientCreationException;
}
