/*
 * Builds the gateway configuration connection factory for the CSL stack. It takes a session
 * handler and a data channel factory from the basic CSL factory, combines them into a command I/O
 * channel adapter provider, and pairs that provider with the given BLE CSL connection factory.
 * Each call constructs a new adapter provider and a new connection factory around those pieces.
 */
package com.valmerel.io.gwcfg.client.connector.csl.impl;

import com.valmerel.io.csl.client.channel.data.impl.DefaultCslClientDataChannelFactory;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSessionHandler;
import com.valmerel.io.gwcfg.client.connector.csl.ICslGwCfgClientConnector;
import com.valmerel.io.gwcfg.client.connector.csl.channel.impl.DefaultCslGwCfgClientCmdIoChannelAdapterProvider;
import com.valmerel.io.gwcfg.client.connector.csl.conn.impl.DefaultCslGwCfgClientConnectionFactory;

/**
 * Gateway configuration CSL connector.<br>
 * Use CSL connector to create connection.
 */
public final class DefaultCslGwCfgClientConnector implements ICslGwCfgClientConnector {
    /**
     * Create client connection factory.
     * 
     * @param cslClientBasicFactory CSL client basic factory
     * @param cslConnectionFactory CSL connection factory
     * @return connection factory
     * @throws IllegalArgumentException invalid input args
     */
    @SuppressWarnings("checkstyle:DesignForExtension")
    @Override
    public final DefaultCslGwCfgClientConnectionFactory createClientConnectionFactory(final DefaultCslClientBasicFactory cslClientBasicFactory,
                                                                                      final DefaultBtleCslClientConnectionFactory cslConnectionFactory)
                                                                                                                          throws IllegalArgumentException {
        /* checks */
        if (null == cslClientBasicFactory) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        // Both arguments are checked before the basic factory is used, so a null input fails
        // before any session handler or channel factory is requested.
        if (null == cslConnectionFactory) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        /* create CSL adapter provider */
        final DefaultCslClientSessionHandler cslSessionHandler = cslClientBasicFactory.createSessionHandler();
        // Both collaborators come from the same basic factory, so sessions started by the provider
        // and data channels opened over them are produced by one CSL client factory.
        final DefaultCslClientDataChannelFactory cslDataChannelFactory = cslClientBasicFactory.createDataChannelFactory();
        // The provider built here is never null, although the connection factory constructor would
        // also accept a null provider.
        final DefaultCslGwCfgClientCmdIoChannelAdapterProvider gwCfgCmdIoChannelAdapterProvider
                            = new DefaultCslGwCfgClientCmdIoChannelAdapterProvider(cslSessionHandler, cslDataChannelFactory);
        /* create factory instance*/
        return new DefaultCslGwCfgClientConnectionFactory<>(cslConnectionFactory, gwCfgCmdIoChannelAdapterProvider);
    }
}
