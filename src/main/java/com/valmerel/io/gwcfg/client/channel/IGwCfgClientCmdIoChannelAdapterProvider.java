package com.valmerel.io.gwcfg.client.channel;

import com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection;
import com.valmerel.io.gwcfg.client.conn.GwCfgClientEpAddress;
import com.valmerel.io.gwcfg.client.connector.csl.channel.impl.DefaultCslGwCfgClientCmdIoChannelAdapter;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;

import java.io.IOException;

/**
 * Creates, describes and disposes the command i/o channels stacked on a lower layer connection.
 * 
 * @see IGwCfgClientCmdIoChannel
 */
public interface IGwCfgClientCmdIoChannelAdapterProvider {

    /**
     * Creates a command i/o channel on top of an already connected lower layer connection
     * 
     * @param context
     *            the <code>gwcfg</code>-client context
     * @param connection
     *            the connected lower layer connection
     * @return the created channel
     */
    DefaultCslGwCfgClientCmdIoChannelAdapter create(DefaultGwCfgClientContext context, SimpleStackedCslUnicastClientConnection connection)
            throws IllegalArgumentException, InterruptedException, IOException;

    /**
     * Gets the local endpoint address of a channel created by this provider
     */
    GwCfgClientEpAddress getLocalEpAddress(DefaultCslGwCfgClientCmdIoChannelAdapter channel, SimpleStackedCslUnicastClientConnection connection)
            throws IllegalArgumentException, IOException;

    /**
     * Gets the remote endpoint address of a channel created by this provider
     */
    GwCfgClientEpAddress getRemoteEpAddress(DefaultCslGwCfgClientCmdIoChannelAdapter channel, SimpleStackedCslUnicastClientConnection connection)
            throws IllegalArgumentException, IOException;

    /**
     * Disposes a channel created by this provider; the lower layer connection stays open
     */
    void dispose(DefaultCslGwCfgClientCmdIoChannelAdapter channel, SimpleStackedCslUnicastClientConnection connection)
            throws IllegalArgumentException, InterruptedException, IOException;
}
