/*
 * Declares how session data channels are built over a unicast connection. These channels carry
 * SHR, SHS and FIN exchanges. A channel is built either with the connection's base crypto session
 * or with a crypto session the caller passes.
 */
package com.valmerel.io.csl.client.channel.session;

import com.valmerel.io.csl.client.channel.session.impl.DefaultCslUnicastClientSessionDataChannel;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSession;

public interface ICslClientSessionDataChannelFactory {
	
	public DefaultCslUnicastClientSessionDataChannel createChannel(
			ICslUnicastClientConnection connection)
			throws IllegalArgumentException,
				CslCryptoSessionInvalidException;
	
	/**
	 * The given crypto session supplies the frame factory and the frame codec that the channel
	 * works with.
	 */
	public DefaultCslUnicastClientSessionDataChannel createChannel(
			DefaultCslCryptoSession baseCryptoSession,
			ICslUnicastClientConnection connection)
			throws IllegalArgumentException,
				CslCryptoSessionInvalidException;
	
}
