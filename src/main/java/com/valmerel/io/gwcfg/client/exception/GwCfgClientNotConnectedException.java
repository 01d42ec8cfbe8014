package com.valmerel.io.gwcfg.client.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

import java.io.IOException;

/**
 * Not connected exception for the <code>gwcfg</code>-client
 * 
 */
public final class GwCfgClientNotConnectedException extends NotConnectedException {

    /**
     * Creates a GwCfgClientNotConnectedException
     */
    public GwCfgClientNotConnectedException() {
        // This extends NotConnectedException rather than GwCfgClientIoException, so an IOException
        // handler catches it only if NotConnectedException is itself an IOException.
        super();
    }

    /**
     * Creates a GwCfgClientNotConnectedException
     * 
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientNotConnectedException(final String message, final IOException cause) {
        // This constructor only accepts an IOException as its cause.
        super(message, cause);
    }

    /**
     * Creates a GwCfgClientNotConnectedException
     * 
     * @param message
     *            must not be <code>null</code>
     */
    public GwCfgClientNotConnectedException(final String message) {
        super(message);
    }
}
