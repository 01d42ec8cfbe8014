package com.valmerel.io.gwcfg.client.session;

import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;

/**
 * Session for <code>gwcfg</code>-client communication
 * 
 */
public interface IGwCfgClientSession {

    /**
     * Provides the next unique request identifier
     * 
     * @return the request identifier
     */
    int getNextRequestId();

    /**
     * Gets the session of the CSL-client to be used
     */
    DefaultCslClientSession getLowerLayerSession();
}
