/*
 * BTLE subtype of the CSL client connection factory, with no members of its own.
 */
package com.valmerel.io.csl.client.connector.btle.conn;

import com.valmerel.io.csl.client.conn.ICslClientConnectionFactory;

public interface IBtleCslClientConnectionFactory extends ICslClientConnectionFactory {
}
