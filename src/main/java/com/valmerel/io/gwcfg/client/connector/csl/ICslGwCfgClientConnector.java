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
			final DefaultCslClientBasicFactory					cslClientBasicFactory,
			final DefaultBtleCslClientConnectionFactory	cslConnectionFactory
		)
			throws IllegalArgumentException
		;
	//-------------------------------------------.
	} // End Interface: ICslGwCfgClientConnector ..............
//***** eof of file -----------------------------.
