/*
 * Stacks a GwCfg client connection on a CSL unicast client connection. connect() brings the lower
 * layer up, then asks the channel-adapter provider for a command channel and for the local and
 * remote endpoint addresses. Those three fields are the only mutable state. connect() sets them in
 * order, and both the failure path and disconnect() clear them; while they are null, the getters
 * throw GwCfgClientNotConnectedException. Each connect() first tears down any earlier channel and
 * lower-layer link, so a second call reconnects from scratch.
 */
package com.valmerel.io.gwcfg.client.conn.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.exception.ConnectFailedException;
import com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.conn.GwCfgClientEpAddress;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.connector.csl.channel.impl.DefaultCslGwCfgClientCmdIoChannelAdapter;
import com.valmerel.io.gwcfg.client.connector.csl.channel.impl.DefaultCslGwCfgClientCmdIoChannelAdapterProvider;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientConnectFailedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientLowerLayerConnectFailedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

import java.io.IOException;

//***** Imports ---------------------------------
//***** Class -----------------------------------.
	/**
	 * Simple implementation of IGwCfgClientConnection .
	 */
	public final class SimpleStackedGwCfgClientConnection
		implements IGwCfgClientConnection
	{
	//-------------------------------------------.
	//***** Constants -------------------------------

	//***** Fields ----------------------------------
	protected final SimpleStackedCslUnicastClientConnection lowerLayerConnection;
		
	protected final DefaultGwCfgClientContext gwCfgClientContext;

	protected final DefaultCslGwCfgClientCmdIoChannelAdapterProvider channelAdapterProvider;
		
		private DefaultCslGwCfgClientCmdIoChannelAdapter channel = null; // not available as long as 'lowerLayerConnection' disconnected
		private GwCfgClientEpAddress localEpAddress = null; // not available as long as 'lowerLayerConnection' disconnected
		private GwCfgClientEpAddress remoteEpAddress = null; // not available as long as 'lowerLayerConnection' disconnected

	//***** Class Methods ---------------------------

	//***** Methods ---------------------------------
	//-------------------------------------------.
		public SimpleStackedGwCfgClientConnection(
			final DefaultGwCfgClientContext ctx,
			final SimpleStackedCslUnicastClientConnection 			conn,
			final DefaultCslGwCfgClientCmdIoChannelAdapterProvider	prov
		)
			throws IllegalArgumentException
		{
			super();

			// All three collaborators are required and final; a null would surface later as a
			// NullPointerException in isConnected() or connect(), so it is rejected here.
			if ( conn == null )
				throw new IllegalArgumentException( "'null' argument" );

			if ( ctx == null )
				throw new IllegalArgumentException( "'null' argument" );

			if ( prov == null )
				throw new IllegalArgumentException( "'null' argument" );

			this.lowerLayerConnection = conn;
			this.gwCfgClientContext = ctx;
			this.channelAdapterProvider = prov;
		}

	//-------------------------------------------.
		@Override
		public final DefaultGwCfgClientContext getContext()
		{
			return this.gwCfgClientContext;
		}
	//-------------------------------------------.
		@Override
		public final boolean isConnected()
		{
			// Both conditions are needed because the lower layer already reports connected while
			// connect() is still creating the channel.
			return this.lowerLayerConnection.isConnected() && (this.channel != null);
		}
//-------------------------------------------.
		@Override
		public final GwCfgClientEpAddress getLocalAddress()
			throws GwCfgClientNotConnectedException
		{
			final GwCfgClientEpAddress ep;

			ep = this.localEpAddress;
			// The field is read once into a local, so the null check and the return see the same
			// value even if disconnect() clears the field in between.
			if ( ep == null )
				throw new GwCfgClientNotConnectedException( "not connected" );

			return ep;
		}
	//-------------------------------------------.
		@Override
		public final GwCfgClientEpAddress getRemoteAddress()
			throws GwCfgClientNotConnectedException
		{
			final GwCfgClientEpAddress ep;

			ep = this.remoteEpAddress;
			if ( ep == null )
				throw new GwCfgClientNotConnectedException( "not connected" );

			return ep;
		}
//-------------------------------------------.
		@Override
		public final IGwCfgClientCmdIoChannel getCmdIoChannel()
			throws GwCfgClientNotConnectedException
		{
			final DefaultCslGwCfgClientCmdIoChannelAdapter channel;

			channel = this.channel;
			if ( channel == null )
				throw new GwCfgClientNotConnectedException( "not connected" );

			return channel;
		}

		
	//-------------------------------------------.
		@Override
		public final IConnection getLowerLayerConnectionInfo()
		{
			return this.lowerLayerConnection;
		}

	//-------------------------------------------.
		@Override
		public final void connect ()
			throws IllegalStateException, GwCfgClientConnectFailedException
		{
			//-------------------------------------------.
			this.internalDisposeChannel();
			
			// Cleared before the lower layer goes down, so the getters throw instead of returning
			// addresses of the old link.
			this.localEpAddress = null;
			this.remoteEpAddress = null;

			//-------------------------------------------.
			lowerLayerConnection.disconnect();
			
				// Any GwCfgClientConnectFailedException from the steps below is caught once at the
				// end, where partial state is rolled back before the exception is rethrown.
				try {

		    		//-----------------------------------------------.
					try {
						// The lower layer was disconnected just above, so this connects from a
						// known disconnected state.
						lowerLayerConnection.connect();
						
					} catch (ConnectFailedException exc) {
						throw new GwCfgClientLowerLayerConnectFailedException( exc );
						
					} catch (RuntimeException exc) {
						// Unchecked lower-layer errors are turned into the declared failure type,
						// so the rollback below also runs for them.
						throw new GwCfgClientConnectFailedException( "internal error in llConn", exc );
	                }


		    		//-----------------------------------------------.
					try {
						//------------------------------------------.
						this.channel = this.channelAdapterProvider.create( this.gwCfgClientContext, this.lowerLayerConnection );
				    	
						// Addresses are fetched only after the channel exists, because both
						// provider calls take the new channel as an argument.
						this.localEpAddress = this.channelAdapterProvider.getLocalEpAddress( this.channel, this.lowerLayerConnection );

						//------------------------------------------.
						this.remoteEpAddress = this.channelAdapterProvider.getRemoteEpAddress( this.channel, this.lowerLayerConnection );

	                } catch (final IOException exc) {
	                	throw new GwCfgClientConnectFailedException( "channel initialization failed due to i/o error", exc );

	                } catch (final InterruptedException exc) {
	                	throw new GwCfgClientConnectFailedException( "channel initialization interrupted", exc );

	                } catch (final RuntimeException exc) {
	                	// Unchecked failures are wrapped as well and keep their message, so every
	                	// failure here reaches the rollback.
	                	throw new GwCfgClientConnectFailedException( "channel initialization failed due to internal error - " + exc.getMessage(), exc );
	                }
					// NOTE on exception, finally close channel

				}
				catch (final GwCfgClientConnectFailedException exc)
				{
					exc.getMessage();
					
	                // The rollback mirrors disconnect(): it disposes any channel created, clears
	                // both addresses, then drops the lower layer, so a failed connect() leaves
	                // isConnected() false.
	                this.internalDisposeChannel();

	    			this.localEpAddress = null;
	    			this.remoteEpAddress = null;

	    			lowerLayerConnection.disconnect();
	    			// Rethrows the caught exception object itself, keeping its type and cause.
	    			throw exc;
	            }
			
		}

	//-------------------------------------------.
		@Override
		public final void disconnect ()
		{
			// Teardown order is the channel first, while the lower layer it is disposed against is
			// still up, then the addresses, then the lower layer.
			this.internalDisposeChannel();

			this.localEpAddress = null;
			this.remoteEpAddress = null;

			lowerLayerConnection.disconnect();
		}


	//-------------------------------------------.
		private void internalDisposeChannel()
		{
			// Does nothing when there is no channel, so connect() and disconnect() can call it in
			// any state.
			if ( this.channel != null )
        	   try {
					try {
						this.channelAdapterProvider.dispose( this.channel, this.lowerLayerConnection );
					} catch (final InterruptedException exc) {
						// Restores the interrupt flag that catching InterruptedException cleared,
						// so the caller still sees the interrupt.
						Thread.currentThread().interrupt();
					}
        		
				} catch (final IOException exc) {
					exc.getMessage();

				} catch (final RuntimeException exc) {
				
				} finally {
					// Runs whether dispose succeeded or not, and dispose errors are dropped, so
					// the rest of the teardown always proceeds.
					this.channel = null;
				}
		}

	//-------------------------------------------.
	//-------------------------------------------.
	} // End Class: SimpleStackedGwCfgClientConnection .........
//***** eof of file -----------------------------.
