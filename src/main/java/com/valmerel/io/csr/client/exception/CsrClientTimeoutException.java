package com.valmerel.io.csr.client.exception;

/**
 * Timeout exception for the <code>csr</code>-client: no response frame arrived in time.
 * 
 */
public final class CsrClientTimeoutException extends CsrClientIoException {

    /**
     * Creates a CsrClientTimeoutException
     */
    public CsrClientTimeoutException() {
        super();
    }
}
