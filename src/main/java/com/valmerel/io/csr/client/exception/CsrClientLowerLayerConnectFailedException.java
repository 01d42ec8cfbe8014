package com.valmerel.io.csr.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * Lower layer connect failed exception for the <code>csr</code>-client
 * 
 */
public final class CsrClientLowerLayerConnectFailedException extends CsrClientConnectFailedException {

    /**
     * Creates a CsrClientLowerLayerConnectFailedException
     * 
     * @param cause
     *            must not be <code>null</code>
     */
    public CsrClientLowerLayerConnectFailedException(final ConnectFailedException cause) {
        // Wraps a lower-layer connect failure and can still be caught as
        // CsrClientConnectFailedException.
        super(cause);
    }
}
