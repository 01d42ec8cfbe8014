/*
 * Declares the single operation that turns a DefaultAndroidBtleAdapter into a connection factory
 * for CSR client connections over BTLE.
 */
package com.valmerel.io.csr.client.connector.btle;

import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.csr.client.connector.btle.conn.impl.DefaultBtleCsrClientConnectionFactory;

public interface IBtleCsrClientConnector {

    DefaultBtleCsrClientConnectionFactory createClientConnectionFactory(
            DefaultAndroidBtleAdapter btleAdapter
    )
            throws
            IllegalArgumentException;

}
