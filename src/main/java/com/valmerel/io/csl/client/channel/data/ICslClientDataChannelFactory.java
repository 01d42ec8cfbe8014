/*
 * Declares the contract for building a unicast data channel from a connection and a client
 * session; the declared exceptions cover null arguments and a session that is reported invalid.
 */
package com.valmerel.io.csl.client.channel.data;

import com.valmerel.io.csl.client.channel.data.impl.DefaultCslUnicastClientDataChannel;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;

public interface ICslClientDataChannelFactory {
	
	public DefaultCslUnicastClientDataChannel createChannel(
			ICslUnicastClientConnection connection,
			DefaultCslClientSession session)
			throws IllegalArgumentException,
				CslClientSessionInvalidException;
	
}
