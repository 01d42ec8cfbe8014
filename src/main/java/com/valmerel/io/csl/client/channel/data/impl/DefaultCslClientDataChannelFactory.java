/*
 * Builds unicast data channels. On each call it asks the shared channel-support factory for a new
 * support bound to the connection, the session's data frame codec and the core IO context of the
 * session's client context. It then wraps that support and the session in a
 * DefaultCslUnicastClientDataChannel.
 */
package com.valmerel.io.csl.client.channel.data.impl;

import com.valmerel.io.csl.client.channel.core.impl.DefaultCslClientChannelSupportFactory;
import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.data.ICslClientDataChannelFactory;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;

public final class DefaultCslClientDataChannelFactory implements ICslClientDataChannelFactory {
	
	/**
	 * Used by every createChannel call and stored exactly as passed to the constructor.
	 */
	private final DefaultCslClientChannelSupportFactory channelSupportFactory;
	
	public DefaultCslClientDataChannelFactory(
			DefaultCslClientChannelSupportFactory channelSupportFactory)
			throws IllegalArgumentException {
		this.channelSupportFactory = channelSupportFactory;
	}
	
	@Override
	public final DefaultCslUnicastClientDataChannel createChannel(
			ICslUnicastClientConnection connection, DefaultCslClientSession session)
			throws IllegalArgumentException, CslClientSessionInvalidException {
		if (connection == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (session == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Both the codec and the core IO context come from the session, so each channel's frames
		// go through that session's data frame codec.
		final ICslClientContext clientContext = session.getClientContext();
		final DefaultCslUnicastClientChannelSupport channelSupport = channelSupportFactory
				.createUnicastClientChannelSupport(connection,
						session.getDataFrameCodec(),
						clientContext.getCoreIoContext());
		// Each call returns a new channel with its own support; nothing is cached between calls.
		return new DefaultCslUnicastClientDataChannel(channelSupport, session);
	}
	
}
