package com.valmerel.io.gwcfg.client.conn;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientCreationException;

//***** Imports ---------------------------------
//***** Interface -------------------------------.
	/**
	 * Factory method to create a GwCfg connection.
	 * 
	 */
	public interface IGwCfgClientConnectionFactory<S>
	{
	//-------------------------------------------.
	//***** Properties ------------------------------

	//***** Methods ---------------------------------
	//-------------------------------------------.
	/**
	 * Create a GwCfg client connection.
	 */
		public SimpleStackedGwCfgClientConnection createClientConnection(
			final DefaultGwCfgClientContext context
			, final BtleSlipClientConnectionSettings settings
		)
			throws IllegalArgumentException, GwCfgClientCreationException
		;
	//-------------------------------------------.
	} // End Interface: IGwCfgClientConnectionFactory <S> ......
//***** eof of file -----------------------------.
