package com.valmerel.io.gwcfg.client.exception;

import java.io.IOException;

/**
 * IO exception for the <code>gwcfg</code>-client
 * 
 * Subclasses <b>IOException</b>
 * 
 */
public class GwCfgClientIoException extends IOException {

    /**
     * Creates a GwCfgClientIoException
     */
    public GwCfgClientIoException() {
        // Base of the client's codec, creation, pipe and timeout exceptions; connect and
        // not-connected exceptions sit in separate hierarchies.
        super();
    }

    /**
     * Creates a GwCfgClientIoException
     * 
     * @param message
     *            must not be <code>null</code>
     */
    public GwCfgClientIoException(final String message) {
        super(message);
    }

    /**
     * Creates a GwCfgClientIoException
     * 
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientIoException(final IOException cause) {
        // The message becomes cause.toString(), following IOException's cause-only constructor.
        super(cause);
    }

    /**
     * Creates a GwCfgClientIoException
     * 
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientIoException(final String message, final Exception cause) {
        super(message, cause);
    }
}
