package com.valmerel.io.simplybt.client.channel;

import com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection;
import com.valmerel.io.simplybt.client.conn.SbtClientEpAddress;
import com.valmerel.io.simplybt.client.connector.csl.channel.impl.DefaultCslSbtClientFrameChannelAdapter;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;

import java.io.IOException;

/**
 * Creates, describes and disposes the SBT frame channel of a connection of the layer below.
 *
 * @see com.valmerel.io.simplybt.client.connector.csl.channel.impl.DefaultCslSbtClientFrameChannelAdapterProvider
 */
public interface ISbtClientFrameChannelAdapterProvider
{
	/**
	 * Starts a session on the connection and returns the frame channel bound to it.
	 */
	public ISbtClientFrameChannel create(
					ISbtClientContext sbtClientContext,
					SimpleStackedCslUnicastClientConnection cslUnicastClientConnection)
						throws IllegalArgumentException, InterruptedException, IOException;

	/**
	 * @return the local endpoint address of the frame channel
	 */
	public SbtClientEpAddress getLocalEpAddress(
					DefaultCslSbtClientFrameChannelAdapter frameChannel,
					SimpleStackedCslUnicastClientConnection cslUnicastClientConnection)
						throws IllegalArgumentException, IOException;

	/**
	 * @return the remote endpoint address of the frame channel
	 */
	public SbtClientEpAddress getRemoteEpAddress(
					DefaultCslSbtClientFrameChannelAdapter frameChannel,
					SimpleStackedCslUnicastClientConnection cslUnicastClientConnection)
						throws IllegalArgumentException, IOException;

	/**
	 * Ends the session of the frame channel.
	 */
	public void dispose(
					DefaultCslSbtClientFrameChannelAdapter frameChannel,
					SimpleStackedCslUnicastClientConnection cslUnicastClientConnection)
						throws IllegalArgumentException, InterruptedException, IOException;
}
