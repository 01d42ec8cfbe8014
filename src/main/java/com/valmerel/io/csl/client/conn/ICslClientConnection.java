package com.valmerel.io.csl.client.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientConnectFailedException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;

/**
 * Connection of a CSL client, stacked on a lower-layer connection. The addresses are those of the
 * lower layer and are not available while disconnected.
 */
public interface ICslClientConnection extends IConnection {

	public ICslClientContext getContext();

	@Override
	public IEpAddress getLocalAddress() throws CslClientNotConnectedException;

	@Override
	public IEpAddress getRemoteAddress() throws CslClientNotConnectedException;

	/**
	 * Narrows the inherited connect to these two exception types.
	 */
	@Override
	public void connect() throws IllegalStateException, CslClientConnectFailedException;
}
