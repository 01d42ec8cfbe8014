package com.valmerel.io.gwcfg.client.exception;

import com.valmerel.io.csl.client.exception.CslClientTimeoutException;

/**
 * Timeout exception for the <code>gwcfg</code>-client
 * 
 */
public final class GwCfgClientTimeoutException extends GwCfgClientIoException {

    /**
     * Creates a GwCfgClientTimeoutException
     */
    public GwCfgClientTimeoutException() {
        // Used when the timeout does not come from a lower-layer timeout exception.
        super();
    }

    /**
     * Creates a GwCfgClientTimeoutException
     * 
     * @param message
     *            must not be <code>null</code>
     */
    public GwCfgClientTimeoutException(final String message) {
        super(message);
    }

    /**
     * Creates a GwCfgClientTimeoutException
     * 
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientTimeoutException(final CslClientTimeoutException cause) {
        // Wraps a CSL-client timeout, taking its toString() as the message.
        super(cause);
    }
}
