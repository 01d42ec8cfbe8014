/*
 * Declares the step that turns an Android BTLE adapter into a factory for CSL client connections
 * over BTLE-SLIP.
 */
package com.valmerel.io.csl.client.connector.btle;

import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;

public interface IBtleCslClientConnector {
    /**
     * The default implementation rejects a null adapter with IllegalArgumentException before it
     * builds anything.
     */
    DefaultBtleCslClientConnectionFactory createClientConnectionFactory(DefaultAndroidBtleAdapter btleAdapter)
            throws IllegalArgumentException;
}
