package com.valmerel.io.csl.core.crypto.exception;

/**
 * Signals that no session factory is registered for a crypto system ID.
 */
public final class CslCryptoSystemNotAvailableException extends CslCryptoException {
    
    public CslCryptoSystemNotAvailableException(final String message) {
        super(message);
    }
    
}
