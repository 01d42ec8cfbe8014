/*
 * Opens a gateway configuration client connection by taking the CSL client context out of the
 * gateway context, asking the BLE CSL connection factory for a unicast connection with the given
 * settings, and wrapping that connection with the gateway context and the channel adapter provider
 * in a stacked gateway connection. Failures inside the lower-layer factory, checked or unchecked,
 * are rethrown as GwCfgClientCreationException. Null inputs or an unsuitable lower context raise
 * IllegalArgumentException. The factory holds only its two collaborators and keeps no state per
 * connection, so one instance can serve repeated calls.
 */
package com.valmerel.io.gwcfg.client.connector.csl.conn.impl;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.csl.client.exception.CslClientCreationException;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.connector.csl.channel.impl.DefaultCslGwCfgClientCmdIoChannelAdapterProvider;
import com.valmerel.io.gwcfg.client.connector.csl.conn.ICslGwCfgClientConnectionFactory;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientCreationException;

@SuppressWarnings("checkstyle:DesignForExtension")
public final class DefaultCslGwCfgClientConnectionFactory<S> implements ICslGwCfgClientConnectionFactory {
    /**
     * Source of the lower-layer CSL connections; the constructor rejects null here.
     */
    private final DefaultBtleCslClientConnectionFactory cslConnectionFactory;
    /**
     * Passed unchanged to every stacked connection this factory returns; the constructor stores it
     * without a null check.
     */
    private final DefaultCslGwCfgClientCmdIoChannelAdapterProvider gwCfgCmdIoChannelAdapterProvider;

    public DefaultCslGwCfgClientConnectionFactory(final DefaultBtleCslClientConnectionFactory cslConnectionFactory,
                                                  final DefaultCslGwCfgClientCmdIoChannelAdapterProvider gwCfgCmdIoChannelAdapterProvider)
                                                                                                          throws IllegalArgumentException {
        /* init members */
        if (null == cslConnectionFactory) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.cslConnectionFactory = cslConnectionFactory;

        /* null is allowed for this argument*/
        this.gwCfgCmdIoChannelAdapterProvider = gwCfgCmdIoChannelAdapterProvider;
    }

    /**
     * open connection.
     * 
     * @param context gwcfg context
     * @param settings open connection setting
     * @return opened connection
     * @throws IllegalArgumentException invalid input args
     * @throws GwCfgClientCreationException failed to create/open connection
     */
    @Override
    @SuppressWarnings("checkstyle:DesignForExtension")
    public final SimpleStackedGwCfgClientConnection createClientConnection(final DefaultGwCfgClientContext context, final BtleSlipClientConnectionSettings settings)
                                                                                                                    throws IllegalArgumentException,
                                                                                                                            GwCfgClientCreationException {
        /* checks */
        if (null == context) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == settings) {
            /* invalid */
            throw new IllegalArgumentException("'null' argument");
        }

        // Assigned only inside the instanceof branch, and every other path throws, so it is always
        // set before the return below.
        final SimpleStackedCslUnicastClientConnection cslConnection;

        /* happy path - open CSL interface*/
        final DefaultCslClientContext cslContext = context.getLowerLayerContext();
        // A null lower context also fails this instanceof test, so it ends in the
        // IllegalArgumentException below rather than a NullPointerException during the cast.
        if (cslContext instanceof ICslClientContext) {
            /* device stuff available */
            try {
                // The settings reach the lower factory as given; this class does not read or check
                // any of their fields.
                cslConnection = this.cslConnectionFactory.createUnicastClientConnection((ICslClientContext) (cslContext), settings);
            } catch (CslClientCreationException | RuntimeException ex) {
                // Catching RuntimeException along with the checked creation exception means
                // callers see one exception type for any lower-layer failure, with the original
                // kept as the cause.
                throw new GwCfgClientCreationException("failed to init CSL connection", ex);
            }
        } else {
            // Reached when the gateway context carries no CSL client context, which is a caller
            // input problem rather than a creation failure.
            throw new IllegalArgumentException("invalid lower level context");
        }

        /* happy path - update CSL connection stack for gw cfg adapter */
        return new SimpleStackedGwCfgClientConnection(context, cslConnection, this.gwCfgCmdIoChannelAdapterProvider);
    }
}
