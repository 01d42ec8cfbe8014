package com.valmerel.io.gwcfg.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * Connect failed exception for the <code>gwcfg</code>-client
 * 
 */
public class GwCfgClientConnectFailedException extends ConnectFailedException {

    /**
     * Creates a GwCfgClientConnectFailedException
     * 
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientConnectFailedException(final String message, final Exception cause) {
        // This type is not a GwCfgClientIoException, so catching GwCfgClientIoException does not
        // catch connect failures.
        super(message, cause);
    }

    /**
     * Creates a GwCfgClientConnectFailedException
     * 
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientConnectFailedException(final ConnectFailedException cause) {
        // With a cause only, the message is taken from the cause.
        super(cause);
    }
}
