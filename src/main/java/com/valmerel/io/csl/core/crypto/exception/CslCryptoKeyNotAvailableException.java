/*
 * Signals that a needed key cannot be supplied. Its cause constructor accepts only a
 * RuntimeException, and the context factory converts it into CslCryptoInitException.
 */
package com.valmerel.io.csl.core.crypto.exception;

public final class CslCryptoKeyNotAvailableException extends CslCryptoException {
    
    public CslCryptoKeyNotAvailableException() {
        super();
    }
    
    public CslCryptoKeyNotAvailableException(final String message) {
        super(message);
    }
    
    public CslCryptoKeyNotAvailableException(final String message, final RuntimeException cause) {
        super(message, cause);
    }
    
}
