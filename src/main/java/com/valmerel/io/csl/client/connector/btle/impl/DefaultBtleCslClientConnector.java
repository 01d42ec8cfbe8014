/*
 * Default connector that builds a BTLE connection factory from an Android BTLE adapter and pairs
 * it with a new BTLE-SLIP transfer-handler adapter provider.
 */
package com.valmerel.io.csl.client.connector.btle.impl;

import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.csl.client.connector.btle.IBtleCslClientConnector;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleSlipCslDataTransferHandlerAdapterProvider;

public final class DefaultBtleCslClientConnector implements IBtleCslClientConnector {
    @Override
    public DefaultBtleCslClientConnectionFactory createClientConnectionFactory(DefaultAndroidBtleAdapter btleAdapter) throws IllegalArgumentException {
        // This check runs before any provider is created; the factory constructor checks the
        // adapter again.
        if (btleAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            // Each call gets its own provider, so factories from separate calls share no provider
            // instance.
            DefaultBtleSlipCslDataTransferHandlerAdapterProvider dtha =
                    new DefaultBtleSlipCslDataTransferHandlerAdapterProvider();
            return new DefaultBtleCslClientConnectionFactory(btleAdapter, dtha);
        }
    }
}
