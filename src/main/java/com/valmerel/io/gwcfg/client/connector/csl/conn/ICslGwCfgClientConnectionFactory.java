package com.valmerel.io.gwcfg.client.connector.csl.conn;

import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnectionFactory;

/**
 * Gateway configuration client connection factory.
 */
public interface ICslGwCfgClientConnectionFactory extends IGwCfgClientConnectionFactory {

    /* no declarations */
}
