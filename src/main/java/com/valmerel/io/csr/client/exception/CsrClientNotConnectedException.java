package com.valmerel.io.csr.client.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * Not connected exception for the <code>csr</code>-client
 * <p>
 * Extends NotConnectedException rather than CsrClientIoException, so generic not-connected
 * handling catches it.
 * 
 */
public final class CsrClientNotConnectedException extends NotConnectedException {

    /**
     * Creates a CsrClientNotConnectedException
     * 
     * @param message
     *            must not be <code>null</code>
     */
    public CsrClientNotConnectedException(final String message) {
        super(message);
    }

    /**
     * Creates a CsrClientNotConnectedException
     * 
     * @param cause
     *            the lower layer not-connected exception, must not be <code>null</code>
     */
    public CsrClientNotConnectedException(final NotConnectedException cause) {
        // The message becomes the cause's toString().
        super(cause);
    }
}
