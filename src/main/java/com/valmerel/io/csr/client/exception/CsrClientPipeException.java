package com.valmerel.io.csr.client.exception;

import java.io.IOException;

/**
 * Pipe exception for the <code>csr</code>-client: the lower layer failed to transfer a frame.
 * 
 */
public final class CsrClientPipeException extends CsrClientIoException {

    /**
     * Creates a CsrClientPipeException
     * 
     * @param cause
     *            the lower layer i/o error, must not be <code>null</code>
     */
    public CsrClientPipeException(final IOException cause) {
        // The message becomes the cause's toString().
        super(cause);
    }
}
