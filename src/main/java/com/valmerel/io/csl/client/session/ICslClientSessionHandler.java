/*
 * Opens a session over a unicast connection by running the handshake, and ends a started session
 * again over that same kind of connection.
 */
package com.valmerel.io.csl.client.session;

import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInitException;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;

public interface ICslClientSessionHandler {

	/**
	 * Blocks while handshake steps are exchanged with the peer, which is why InterruptedException
	 * is declared.
	 */
	public DefaultCslClientSession startSession(ICslUnicastClientConnection clientConnection) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException;
	
	/**
	 * The boolean tells the caller whether this call actually ended the session.
	 */
	public boolean invalidateSession(ICslUnicastClientConnection clientConnection, ICslClientSession session) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException;
}
