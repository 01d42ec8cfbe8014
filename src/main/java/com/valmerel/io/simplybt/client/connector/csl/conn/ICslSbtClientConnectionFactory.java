/*
 * Marker interface narrowing the generic client connection factory to CSL-backed factories; it
 * adds no methods.
 */
package com.valmerel.io.simplybt.client.connector.csl.conn;

import com.valmerel.io.simplybt.client.conn.ISbtClientConnectionFactory;

public interface ICslSbtClientConnectionFactory
	extends
	ISbtClientConnectionFactory
{
}
