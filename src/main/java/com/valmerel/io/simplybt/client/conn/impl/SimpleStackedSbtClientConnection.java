/*
 * Provides an SBT client connection on top of a CSL unicast client connection. connect() first
 * clears any earlier state, then opens the lower connection, asks the provider for a frame channel
 * on it, and reads the local and remote endpoint addresses through that channel. The frame channel
 * and the two addresses are the connection's state: the getters throw
 * SbtClientNotConnectedException while they are null. If connect() fails it runs the same teardown
 * as disconnect() before rethrowing, so no channel or addresses remain. Teardown disposes the
 * channel before it disconnects the lower connection, because disposal is handed that connection.
 */
package com.valmerel.io.simplybt.client.conn.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.exception.ConnectFailedException;
import com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.conn.SbtClientEpAddress;
import com.valmerel.io.simplybt.client.connector.csl.channel.impl.DefaultCslSbtClientFrameChannelAdapter;
import com.valmerel.io.simplybt.client.connector.csl.channel.impl.DefaultCslSbtClientFrameChannelAdapterProvider;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientConnectFailedException;
import com.valmerel.io.simplybt.client.exception.SbtClientLowerLayerConnectFailedException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;

import java.io.IOException;

/**
 * SimpleStackedSbtClientConnection
 */
public final class SimpleStackedSbtClientConnection
					implements ISbtClientConnection {

	/**
	 * sbtClientContext
	 */
	protected final DefaultSbtClientContext sbtClientContext;
	
	/**
	 * lowerLayerConnection
	 */
	protected final SimpleStackedCslUnicastClientConnection lowerLayerConnection;
	
	/**
	 * frameChannelAdapterProvider
	 */
	protected final DefaultCslSbtClientFrameChannelAdapterProvider frameChannelAdapterProvider;

	/**
	 * frameChannel
	 */
	private DefaultCslSbtClientFrameChannelAdapter frameChannel = null;
	
	/**
	 * localEpAddress
	 */
	private SbtClientEpAddress localEpAddress = null;
	
	/**
	 * remoteEpAddress
	 */
	private SbtClientEpAddress remoteEpAddress = null;
	
	/**
	 * @param sbtClientContext
	 * @param lowerLayerConnection
	 * @param frameChannelAdapterProvider
	 * @throws IllegalArgumentException
	 */
	public SimpleStackedSbtClientConnection(
					DefaultSbtClientContext sbtClientContext,
					SimpleStackedCslUnicastClientConnection lowerLayerConnection,
					DefaultCslSbtClientFrameChannelAdapterProvider frameChannelAdapterProvider)
						throws IllegalArgumentException {
		// All three collaborators are required and held in final fields, so an instance stays
		// bound to one lower connection and one provider for its whole life.
		if( null == lowerLayerConnection ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( null == sbtClientContext ) {
			throw new IllegalArgumentException("'null' argument");
		}
		if( null == frameChannelAdapterProvider ) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.lowerLayerConnection = lowerLayerConnection;
		this.sbtClientContext = sbtClientContext;
		this.frameChannelAdapterProvider = frameChannelAdapterProvider;
	}

	/**
	 * @return the context
	 */
	@Override
	public final ISbtClientContext getContext() {
		return this.sbtClientContext;
	}

	@Override
	public final boolean isConnected() {
		// Both checks are needed. The channel is null between a teardown and the next successful
		// connect, and the lower link is checked on its own state, apart from the channel
		// reference.
		return this.lowerLayerConnection.isConnected()
						&& ( null != this.frameChannel );
	}
	
	@Override
	public final SbtClientEpAddress getLocalAddress() throws SbtClientNotConnectedException {
		// The field is read once into a local, so the null check and the return see the same
		// reference even if disconnect() clears the field in between; the two getters below do the
		// same.
		SbtClientEpAddress localEpAddress = this.localEpAddress;
		if( null == localEpAddress ) {
			throw new SbtClientNotConnectedException("not connected");
		}
		return localEpAddress;
	}

	@Override
	public final SbtClientEpAddress getRemoteAddress() throws SbtClientNotConnectedException {
		SbtClientEpAddress remoteEpAddress = this.remoteEpAddress;
		if( null == remoteEpAddress ) {
			throw new SbtClientNotConnectedException("not connected");
		}
		return remoteEpAddress;
	}
	
	@Override
	public final ISbtClientFrameChannel getFrameChannel() throws SbtClientNotConnectedException {
		DefaultCslSbtClientFrameChannelAdapter frameChannel = this.frameChannel;
		if( null == frameChannel ) {
			throw new SbtClientNotConnectedException("not connected");
		}
		return frameChannel;
	}

	@Override
	public final IConnection getLowerLayerConnectionInfo() {
		return this.lowerLayerConnection;
	}

	@Override
	public final void connect() throws IllegalStateException, SbtClientConnectFailedException {
		// Teardown comes first, so calling connect() on an instance that is already connected
		// rebuilds the channel and the lower link from scratch.
		this.internalDisposeFrameChannel();
		this.localEpAddress = null;
		this.remoteEpAddress = null;
		this.lowerLayerConnection.disconnect();
		try {
			try {
				this.lowerLayerConnection.connect();
			}
			catch( ConnectFailedException e ) {
				// Lower-layer failures are wrapped in their own subclass of
				// SbtClientConnectFailedException, so callers can tell them apart from channel
				// setup failures; both kinds reach the cleanup below.
				throw new SbtClientLowerLayerConnectFailedException(e);
			}
			catch ( RuntimeException e ) {
				throw new SbtClientConnectFailedException("internal error in llConn",e);
			}
			try {
				final DefaultCslSbtClientFrameChannelAdapter frameChannel;
				frameChannel = this.frameChannelAdapterProvider
									.create(this.sbtClientContext,this.lowerLayerConnection);
				// The channel field is set before the addresses are read, so if reading an address
				// throws, the cleanup below still finds the channel and disposes it.
				this.frameChannel = frameChannel;
				this.localEpAddress = this.frameChannelAdapterProvider
								.getLocalEpAddress(frameChannel,this.lowerLayerConnection);
				this.remoteEpAddress = this.frameChannelAdapterProvider
								.getRemoteEpAddress(this.frameChannel,this.lowerLayerConnection);
			}
			catch ( IOException e ) {
				throw new SbtClientConnectFailedException(
								"SBT channel initialization failed due to i/o error",e);
			}
			catch ( InterruptedException e ) {
				throw new SbtClientConnectFailedException(
								"SBT channel initialization interrupted",e);
			}
			catch ( RuntimeException e ) {
				throw new SbtClientConnectFailedException(
								"SBT channel initialization"
									+ " failed due to internal error"
									+ " - "+e.getMessage(),e);
			}
		}
		catch ( SbtClientConnectFailedException e ) {
			e.getMessage();
			// Cleanup matches disconnect(): it disposes any channel that was created, clears both
			// addresses, drops the lower link, and then rethrows the original exception unchanged.
			this.internalDisposeFrameChannel();
			this.localEpAddress = null;
			this.remoteEpAddress = null;
			this.lowerLayerConnection.disconnect();
			throw e;
		}
	}

	@Override
	public final void disconnect() {
		this.internalDisposeFrameChannel();
		this.localEpAddress = null;
		this.remoteEpAddress = null;
		this.lowerLayerConnection.disconnect();
	}
	
	/**
	 * Disposal errors are swallowed so that teardown always goes on to clear the addresses and
	 * disconnect. The finally block clears the field even when dispose throws.
	 */
	private void internalDisposeFrameChannel() {
		final DefaultCslSbtClientFrameChannelAdapter frameChannel = this.frameChannel;
		if( null != frameChannel ) {
			try {
				this.frameChannelAdapterProvider.dispose(
								frameChannel,
								this.lowerLayerConnection);
			}
			catch( InterruptedException ignore ) {
				// The interrupt flag is set again rather than lost, because the
				// InterruptedException itself is swallowed here.
				Thread.currentThread().interrupt();
			}
			catch( IOException ignore ) {
				ignore.getMessage();
			}
			catch( RuntimeException ignore ) {
				// ignored
			}
			finally {
				this.frameChannel = null;
			}
		}
	}
}
