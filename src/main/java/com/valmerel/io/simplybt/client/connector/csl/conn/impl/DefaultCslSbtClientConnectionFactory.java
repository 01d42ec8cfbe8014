/*
 * Builds an SBT client connection on top of a CSL unicast connection over BTLE. The SBT context
 * supplies its lower-layer CSL context, which goes to the CSL factory together with the connection
 * settings. The resulting CSL connection is then wrapped with the SBT context and the frame
 * channel adapter provider. Both collaborators are fixed at construction, so one factory instance
 * can build any number of connections.
 */
package com.valmerel.io.simplybt.client.connector.csl.conn.impl;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.csl.client.exception.CslClientCreationException;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;
import com.valmerel.io.simplybt.client.connector.csl.channel.impl.DefaultCslSbtClientFrameChannelAdapterProvider;
import com.valmerel.io.simplybt.client.connector.csl.conn.ICslSbtClientConnectionFactory;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientCreationException;

public final class DefaultCslSbtClientConnectionFactory<S>
	implements
	ICslSbtClientConnectionFactory
{
	/**
	 * Lower-layer factory that opens the CSL unicast connection each SBT connection is stacked on.
	 */
	private final DefaultBtleCslClientConnectionFactory			cslConnectionFactory;
	/**
	 * Passed unchanged into every connection this factory creates.
	 */
	private final DefaultCslSbtClientFrameChannelAdapterProvider	sbtFrameChannelAdapterProvider;


	public DefaultCslSbtClientConnectionFactory( final DefaultBtleCslClientConnectionFactory cslConnectionFactory,
		final DefaultCslSbtClientFrameChannelAdapterProvider sbtFrameChannelAdapterProvider )
		throws IllegalArgumentException
	{
		super();
		// Rejecting a null CSL factory here means createClientConnection never has to check it.
		if ( cslConnectionFactory == null ) throw new IllegalArgumentException( "'null' argument" );
		this.cslConnectionFactory = cslConnectionFactory;
		this.sbtFrameChannelAdapterProvider = sbtFrameChannelAdapterProvider;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.valmerel.io.simplybt.client.conn.ISbtClientConnectionFactory#createClientConnection( com.valmerel.io.simplybt.client.
	 * context.impl.DefaultSbtClientContext, com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings)
	 */
	@Override
	public final SimpleStackedSbtClientConnection createClientConnection( final DefaultSbtClientContext ctx,
		final BtleSlipClientConnectionSettings settings )
		throws IllegalArgumentException,
		SbtClientCreationException
	{
		if ( ctx == null ) throw new IllegalArgumentException( "'null' argument" );
		if ( settings == null ) throw new IllegalArgumentException( "'null' argument" );

		// cast to lower context provider and create lower client connection
		final DefaultCslClientContext lctx = ctx.getLowerLayerContext();
		// A missing lower context is reported as an invalid argument rather than being handed to
		// the CSL factory.
		if ( lctx == null || !( lctx instanceof ICslClientContext ) )
			throw new IllegalArgumentException( "invalid lower level context" );
		final ICslClientContext clctx = lctx;

		final SimpleStackedCslUnicastClientConnection stackedCslClientConnection;
		try
		{
			// The settings go to the CSL factory unchanged.
			stackedCslClientConnection = cslConnectionFactory.createUnicastClientConnection( clctx, settings );
		}
		catch ( final CslClientCreationException | RuntimeException e )
		{
			// Checked CSL creation failures and any runtime exception surface as one
			// SbtClientCreationException carrying the original cause. That includes an
			// IllegalArgumentException from the CSL factory.
			throw new SbtClientCreationException( "failed to init CSL connection", e );
		}

		// The SBT connection keeps the context it was given, so its lower context is the same one
		// the CSL connection was created with.
		return new SimpleStackedSbtClientConnection( ctx, stackedCslClientConnection,
			sbtFrameChannelAdapterProvider );
	}
}
