package com.valmerel.io.csr.client.exception;

import java.io.IOException;

/**
 * IO exception for the <code>csr</code>-client
 * 
 * Subclasses <b>IOException</b>
 * 
 */
public class CsrClientIoException extends IOException {

    /**
     * Creates a CsrClientIoException
     */
    public CsrClientIoException() {
        super();
    }

    /**
     * Creates a CsrClientIoException
     * 
     * @param message
     *            must not be <code>null</code>
     */
    public CsrClientIoException(final String message) {
        super(message);
    }

    /**
     * Creates a CsrClientIoException
     * 
     * @param cause
     *            must not be <code>null</code>
     */
    public CsrClientIoException(final IOException cause) {
        // The message becomes cause.toString(), following IOException's cause-only constructor.
        super(cause);
    }

    /**
     * Creates a CsrClientIoException
     * 
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            may be <code>null</code>
     */
    public CsrClientIoException(final String message, final Exception cause) {
        super(message, cause);
    }
}
