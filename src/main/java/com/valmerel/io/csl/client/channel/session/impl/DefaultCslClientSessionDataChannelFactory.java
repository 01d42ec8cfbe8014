/*
 * Builds session data channels. Each call takes a frame factory and a frame codec from a crypto
 * session and asks the shared channel-support factory for a support bound to the connection, that
 * codec and the connection's core IO context. It wraps the support, the connection's client
 * context and the factory in a DefaultCslUnicastClientSessionDataChannel. The one-argument
 * overload only looks up the base crypto session and delegates to the two-argument overload.
 */
package com.valmerel.io.csl.client.channel.session.impl;

import com.valmerel.io.csl.client.channel.core.impl.DefaultCslClientChannelSupportFactory;
import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.session.ICslClientSessionDataChannelFactory;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSession;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

public final class DefaultCslClientSessionDataChannelFactory implements ICslClientSessionDataChannelFactory {
	
	private final DefaultCslClientChannelSupportFactory channelSupportFactory;
	
	public DefaultCslClientSessionDataChannelFactory(
			DefaultCslClientChannelSupportFactory channelSupportFactory)
			throws IllegalArgumentException {
		this.channelSupportFactory = channelSupportFactory;
	}
	
	@Override
	public final DefaultCslUnicastClientSessionDataChannel createChannel(
			ICslUnicastClientConnection connection)
			throws IllegalArgumentException, CslCryptoSessionInvalidException {
		if (connection == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// The null check must come first, because the connection is dereferenced here to find the
		// base crypto session before the delegation.
		final DefaultCslCryptoSession baseCryptoSession = connection.getContext().getCoreIoContext()
				.getCoreCryptoContext().getBaseCryptoSession();
		return createChannel(baseCryptoSession, connection);
	}
	
	@Override
	public final DefaultCslUnicastClientSessionDataChannel createChannel(
			DefaultCslCryptoSession baseCryptoSession,
			ICslUnicastClientConnection connection)
			throws IllegalArgumentException, CslCryptoSessionInvalidException {
		// The connection is checked before the crypto session, and both checks report the same
		// message, so the message does not tell which argument was null.
		if (connection == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (baseCryptoSession == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		final ICslClientContext clientContext = connection.getContext();
		// The codec goes to the channel support, and the frame factory goes to the channel, which
		// builds its SHR, SHS and FIN frames with it.
		final DefaultCslFrameFactory sessionFrameFactory = baseCryptoSession.getFrameFactory();
		final ICslFrameCodec sessionFrameCodec = baseCryptoSession.getFrameCodec();
		final DefaultCslUnicastClientChannelSupport channelSupport = channelSupportFactory
				.createUnicastClientChannelSupport(connection,
						sessionFrameCodec, clientContext.getCoreIoContext());
		return new DefaultCslUnicastClientSessionDataChannel(
				channelSupport, clientContext, sessionFrameFactory);
	}
	
}
