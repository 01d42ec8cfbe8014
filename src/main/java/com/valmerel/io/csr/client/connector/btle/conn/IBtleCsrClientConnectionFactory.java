package com.valmerel.io.csr.client.connector.btle.conn;

import com.valmerel.io.csr.client.conn.ICsrClientConnectionFactory;

/**
 * Marker type for CSR client connection factories that run over BTLE. It adds no methods.
 *
 * @see com.valmerel.io.csr.client.connector.btle.conn.impl.DefaultBtleCsrClientConnectionFactory
 */
public interface IBtleCsrClientConnectionFactory extends ICsrClientConnectionFactory {
}
