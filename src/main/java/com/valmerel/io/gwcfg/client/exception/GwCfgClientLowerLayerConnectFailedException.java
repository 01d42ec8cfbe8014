package com.valmerel.io.gwcfg.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * Lower layer connect failed exception for the <code>gwcfg</code>-client
 * 
 */
public final class GwCfgClientLowerLayerConnectFailedException extends GwCfgClientConnectFailedException {

    /**
     * Creates a GwCfgClientLowerLayerConnectFailedException
     * 
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientLowerLayerConnectFailedException(final ConnectFailedException cause) {
        // Wraps a lower-layer connect failure and can still be caught as
        // GwCfgClientConnectFailedException.
        super(cause);
    }
}
