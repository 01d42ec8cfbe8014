/*
 * Creates CSR client connections that run over BTLE-SLIP on Android. Each call asks the stored
 * BTLE adapter for a new SLIP client connection with the given settings. It then stacks that
 * connection with the client context and the frame channel adapter provider in a
 * SimpleStackedCsrClientConnection. Adapter failures surface as CsrClientCreationException, and
 * bad arguments as IllegalArgumentException.
 */
package com.valmerel.io.csr.client.connector.btle.conn.impl;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csr.client.conn.impl.SimpleStackedCsrClientConnection;
import com.valmerel.io.csr.client.connector.btle.channel.impl.DefaultBtleCsrClientFrameChannelAdapterProvider;
import com.valmerel.io.csr.client.connector.btle.conn.IBtleCsrClientConnectionFactory;
import com.valmerel.io.csr.client.context.impl.DefaultCsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;

public final class DefaultBtleCsrClientConnectionFactory
        implements
            IBtleCsrClientConnectionFactory
{

    private final IAndroidBtleAdapter btleAdapter;
    /**
     * Passed unchanged to every connection this factory creates, so all of them share its timeout
     * and frame size.
     */
    private final DefaultBtleCsrClientFrameChannelAdapterProvider clientFrameChannelAdapterProvider;

    public DefaultBtleCsrClientConnectionFactory(
            final IAndroidBtleAdapter btleAdapter,
            final DefaultBtleCsrClientFrameChannelAdapterProvider clientFrameChannelAdapterProvider
    )
            throws
            IllegalArgumentException
    {
        // Only the adapter is checked; the provider is stored as given, even if null.
        if (btleAdapter == null)
            throw new IllegalArgumentException("'null' argument");

        this.btleAdapter = btleAdapter;
        this.clientFrameChannelAdapterProvider = clientFrameChannelAdapterProvider;
    }

    @Override
    public final SimpleStackedCsrClientConnection createUnicastClientConnection(
            final DefaultCsrClientContext clientContext,
            final BtleSlipClientConnectionSettings connSettings
    )
            throws
            IllegalArgumentException,
            CsrClientCreationException
    {
        return createUnicastClientConnectionImpl(clientContext, connSettings);
    }

    /**
     * Checks both arguments before calling the adapter, so a null argument never reaches it.
     */
    private SimpleStackedCsrClientConnection createUnicastClientConnectionImpl(
            final DefaultCsrClientContext clientContext,
            final BtleSlipClientConnectionSettings connSettings
    )
            throws
            IllegalArgumentException,
            CsrClientCreationException
    {
        if (clientContext == null)
            throw new IllegalArgumentException("'null' argument");
        if (connSettings == null)
            throw new IllegalArgumentException("'null' argument");

        final DefaultAndroidBtleSlipClientConnection conn;
        try {
            conn = this.btleAdapter.createSlipClientConnection(connSettings);
        }
        catch (final BtleAdapterException e) {
            throw new CsrClientCreationException("failed to create BTLE-SLIP connection", e);
        }
        catch (final RuntimeException e) {
            throw new CsrClientCreationException("failed to create BTLE-SLIP connection (internal error)", e);
        }

        // The raw connection is handed over together with the provider; this method keeps no
        // reference to either.
        return new SimpleStackedCsrClientConnection(clientContext, conn, this.clientFrameChannelAdapterProvider);
    }

}
