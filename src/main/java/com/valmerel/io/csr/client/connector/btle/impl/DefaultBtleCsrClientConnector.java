/*
 * Supplies a default BTLE connector. For each adapter given, it makes a new frame channel adapter
 * provider from fixed defaults and wraps it with the adapter in a new connection factory.
 */
package com.valmerel.io.csr.client.connector.btle.impl;

import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.csr.client.connector.btle.IBtleCsrClientConnector;
import com.valmerel.io.csr.client.connector.btle.channel.impl.DefaultBtleCsrClientFrameChannelAdapterProvider;
import com.valmerel.io.csr.client.connector.btle.conn.impl.DefaultBtleCsrClientConnectionFactory;

public final class DefaultBtleCsrClientConnector
        implements
            IBtleCsrClientConnector
{

    private int baseIoTimeout;
    private int maxFrameSize;

    public DefaultBtleCsrClientConnector()
    {
        // Defaults are a base I/O timeout of 500 and maxFrameSize 128*1024-2 = 131070. These
        // fields are only set here, so every factory gets the same values.
        this.baseIoTimeout = 500;
        this.maxFrameSize = 128 * 1024 - 2;
    }

    @Override
    public final DefaultBtleCsrClientConnectionFactory createClientConnectionFactory(
            final DefaultAndroidBtleAdapter btleAdapter
    )
            throws
            IllegalArgumentException
    {
        if (btleAdapter == null)
            throw new IllegalArgumentException("'null' argument");

        // A fresh provider is made on each call, so factories never share one.
        final DefaultBtleCsrClientFrameChannelAdapterProvider clientFrameChannelAdapterProvider =
                new DefaultBtleCsrClientFrameChannelAdapterProvider(
                        this.baseIoTimeout,
                        this.maxFrameSize
                )
                ;

        return new DefaultBtleCsrClientConnectionFactory(
                btleAdapter,
                clientFrameChannelAdapterProvider
        )
        ;
    }

}
