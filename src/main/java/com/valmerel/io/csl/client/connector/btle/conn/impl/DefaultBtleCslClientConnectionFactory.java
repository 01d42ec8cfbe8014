/*
 * Builds CSL unicast client connections over BTLE-SLIP. For each request, the adapter opens a raw
 * SLIP connection from the caller's settings. That raw connection is then wrapped, together with
 * the client context and the transfer-handler adapter provider, into a stacked unicast connection.
 * The constructor checks once that the provider supports IBtleSlipClientConnection. Adapter and
 * provider are fixed at construction and shared by every connection this factory creates.
 */
package com.valmerel.io.csl.client.connector.btle.conn.impl;

import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csl.client.conn.impl.SimpleStackedCslUnicastClientConnection;
import com.valmerel.io.csl.client.connector.btle.conn.IBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientCreationException;

public final class DefaultBtleCslClientConnectionFactory implements IBtleCslClientConnectionFactory {
    private final IAndroidBtleAdapter btleAdapter;
    private final DefaultBtleSlipCslDataTransferHandlerAdapterProvider transferHandlerAdapterProvider;

    public DefaultBtleCslClientConnectionFactory(IAndroidBtleAdapter btleAdapter, DefaultBtleSlipCslDataTransferHandlerAdapterProvider transferHandlerAdapterProvider) throws IllegalArgumentException {
        if (btleAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Checking support once here means each later call to createUnicastConnection relies on
        // this check and does not repeat it.
        if (!transferHandlerAdapterProvider.isSupported(IBtleSlipClientConnection.class)) {
            throw new IllegalArgumentException("invalid adapter factory");
        }
        this.btleAdapter = btleAdapter;
        this.transferHandlerAdapterProvider = transferHandlerAdapterProvider;
    }

    private SimpleStackedCslUnicastClientConnection createUnicastConnection(ICslClientContext context,
                                                                            BtleSlipClientConnectionSettings connectionSettings) throws IllegalArgumentException, CslClientCreationException {
        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (connectionSettings == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        DefaultAndroidBtleSlipClientConnection rawConn;
        // Both kinds of adapter failure become CslClientCreationException with the original kept
        // as cause; unchecked errors get the "internal error" message so callers can tell them
        // apart from failures the adapter reports.
        try {
            rawConn = this.btleAdapter.createSlipClientConnection(connectionSettings);
        } catch (RuntimeException re) {
            throw new CslClientCreationException("failed to create BTLE-SLIP connection (internal error)", re);
        } catch (BtleAdapterException be) {
            throw new CslClientCreationException("failed to create BTLE-SLIP connection", be);
        }

        // Every connection from this factory gets the same shared provider, along with the
        // caller's context and the newly created raw connection.
        return new SimpleStackedCslUnicastClientConnection(context, rawConn, this.transferHandlerAdapterProvider);
    }

    /**
     * Delegates unchanged: a null argument gives IllegalArgumentException, and an adapter failure
     * gives CslClientCreationException.
     */
    @Override
    public final SimpleStackedCslUnicastClientConnection createUnicastClientConnection(ICslClientContext context,
                                                                                       BtleSlipClientConnectionSettings connectionSettings) throws IllegalArgumentException, CslClientCreationException {
        return createUnicastConnection(context, connectionSettings);
    }
}
