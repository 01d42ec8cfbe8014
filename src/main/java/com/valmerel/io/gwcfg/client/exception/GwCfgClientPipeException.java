package com.valmerel.io.gwcfg.client.exception;

import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.core.exception.CslException;

/**
 * Pipe exception for the <code>gwcfg</code>-client
 * 
 */
public final class GwCfgClientPipeException extends GwCfgClientIoException {

    /**
     * Creates a GwCfgClientPipeException
     * 
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientPipeException(final String message, final CslException cause) {
        // This keeps the caller's message and attaches the CslException as the cause.
        super(message, cause);
    }

    /**
     * Creates a GwCfgClientPipeException
     * 
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientPipeException(final CslClientIoException cause) {
        // This goes to the IOException-cause constructor, so the message is the cause's
        // toString().
        super(cause);
    }
}
