package com.valmerel.io.csr.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * Connect failed exception for the <code>csr</code>-client
 * 
 */
public class CsrClientConnectFailedException extends ConnectFailedException {

    /**
     * Creates a CsrClientConnectFailedException
     * 
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            must not be <code>null</code>
     */
    public CsrClientConnectFailedException(final String message, final Exception cause) {
        super(message, cause);
    }

    /**
     * Creates a CsrClientConnectFailedException
     * 
     * @param cause
     *            must not be <code>null</code>
     */
    public CsrClientConnectFailedException(final ConnectFailedException cause) {
        // With a cause only, the message is taken from the cause.
        super(cause);
    }
}
