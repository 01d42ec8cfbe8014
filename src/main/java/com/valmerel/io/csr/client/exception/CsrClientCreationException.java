package com.valmerel.io.csr.client.exception;

/**
 * Creation exception for the <code>csr</code>-client
 * 
 */
public final class CsrClientCreationException extends CsrClientIoException {

    /**
     * Creates a CsrClientCreationException
     * 
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            must not be <code>null</code>
     */
    public CsrClientCreationException(final String message, final Exception cause) {
        super(message, cause);
    }
}
