package com.valmerel.io.simplybt.client.connector.csl;

import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.simplybt.client.connector.csl.conn.impl.DefaultCslSbtClientConnectionFactory;

/**
 * ICslSbtClientConnector
 */
public interface ICslSbtClientConnector {

	/**
	 * @throws IllegalArgumentException
	 */
	DefaultCslSbtClientConnectionFactory createClientConnectionFactory(
					final DefaultCslClientBasicFactory cslClientBasicFactory,
					final DefaultBtleCslClientConnectionFactory btleConnectionFactory)
						throws IllegalArgumentException;
}
