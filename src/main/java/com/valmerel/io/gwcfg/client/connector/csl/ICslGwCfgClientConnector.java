package com.valmerel.io.gwcfg.client.connector.csl;

import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.gwcfg.client.connector.csl.conn.impl.DefaultCslGwCfgClientConnectionFactory;

//***** Imports ---------------------------------
//***** Interface -------------------------------.
	public interface ICslGwCfgClientConnector {
	//-------------------------------------------.
	//***** Properties ------------------------------

	//***** Methods ---------------------------------
	//-------------------------------------------.
	/**
	 * Create a GwCfg client connection factory.
	 */
		public DefaultCslGwCfgClientConnectionFactory createClientConnectionFactory(
			final DefaultCslClientBasicFactory					conn_0,
			final DefaultBtleCslClientConnectionFactory	caConn_1
		)
			throws IllegalArgumentException
		;
	//-------------------------------------------.
	} // End Interface: ICslGwCfgClientConnector ..............
//***** eof of file -----------------------------.
