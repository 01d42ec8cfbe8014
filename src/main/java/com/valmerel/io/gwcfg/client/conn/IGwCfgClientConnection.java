/*
 * Declares the GwCfg client connection on top of IConnection, narrowing both address getters to
 * GwCfgClientEpAddress and adding a context and a command I/O channel. Addresses and channel exist
 * only after a successful connect() and until the next disconnect; until then their getters throw
 * GwCfgClientNotConnectedException.
 */
package com.valmerel.io.gwcfg.client.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientConnectFailedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

//***** Imports ---------------------------------
//***** Interface -------------------------------.
	/**
	 * GwCfg connection.
	 * 
	 * addresses not available as long as connection disconnected!
	 * cmdIoChannel available as long as connected.
	 */
	public interface IGwCfgClientConnection
		extends IConnection
	{
	//-------------------------------------------.
	//***** Properties ------------------------------

		public DefaultGwCfgClientContext getContext();

		/**
		 * A covariant override, so callers get the GwCfg address type without a cast.
		 */
		@Override
		public GwCfgClientEpAddress getRemoteAddress()
			throws GwCfgClientNotConnectedException
		;

		@Override
		public GwCfgClientEpAddress getLocalAddress()
			throws GwCfgClientNotConnectedException
		;

		/**
		 * In SimpleStackedGwCfgClientConnection, connect() and disconnect() dispose the current
		 * channel, so a reference kept across either call points at a disposed channel.
		 */
		public IGwCfgClientCmdIoChannel getCmdIoChannel()
			throws GwCfgClientNotConnectedException
		;

	//***** Methods ---------------------------------

		@Override
		public void connect()
			throws IllegalStateException, GwCfgClientConnectFailedException
		;
	
	//-------------------------------------------.
	//-------------------------------------------.
	} // End Interface: IGwCfgClientConnection ................
//***** eof of file -----------------------------.
