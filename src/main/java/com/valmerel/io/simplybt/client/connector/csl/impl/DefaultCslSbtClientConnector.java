/*
 * Wires the CSL-backed SBT connection factory from two lower-layer factories. The basic CSL
 * factory is asked once for a session handler and a data channel factory, and these form the frame
 * channel adapter provider. The BTLE CSL factory and that provider then go into a new connection
 * factory.
 */
package com.valmerel.io.simplybt.client.connector.csl.impl;

import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.simplybt.client.connector.csl.ICslSbtClientConnector;
import com.valmerel.io.simplybt.client.connector.csl.channel.impl.DefaultCslSbtClientFrameChannelAdapterProvider;
import com.valmerel.io.simplybt.client.connector.csl.conn.impl.DefaultCslSbtClientConnectionFactory;

public final class DefaultCslSbtClientConnector
	implements
	ICslSbtClientConnector
{

	public DefaultCslSbtClientConnector()
	{
		super();
	}

	@Override
	public final DefaultCslSbtClientConnectionFactory createClientConnectionFactory(
		final DefaultCslClientBasicFactory cslClientBasicFactory,
		final DefaultBtleCslClientConnectionFactory cslBtleClientConnectionFactory )
		throws IllegalArgumentException
	{
		// Both factories are checked before use, so a null fails with IllegalArgumentException
		// instead of a NullPointerException from the calls below.
		if ( cslClientBasicFactory == null ) throw new IllegalArgumentException( "'null' argument" );
		if ( cslBtleClientConnectionFactory == null ) throw new IllegalArgumentException( "'null' argument" );
		final DefaultCslSbtClientFrameChannelAdapterProvider sbtFrameChannelAdapterProvider = new DefaultCslSbtClientFrameChannelAdapterProvider(
			cslClientBasicFactory.createSessionHandler(), cslClientBasicFactory.createDataChannelFactory() );
		return new DefaultCslSbtClientConnectionFactory<>( cslBtleClientConnectionFactory,
			sbtFrameChannelAdapterProvider );
	}
}
