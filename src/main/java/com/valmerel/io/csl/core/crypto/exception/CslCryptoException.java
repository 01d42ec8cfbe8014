/*
 * Root of the crypto exception types here. Each constructor passes its message and/or cause
 * straight to CslException.
 */
package com.valmerel.io.csl.core.crypto.exception;

import com.valmerel.io.csl.core.exception.CslException;

public class CslCryptoException extends CslException {
    
    public CslCryptoException() {
        super();
    }
    
    public CslCryptoException(final String message) {
        super(message);
    }
    
    public CslCryptoException(final Exception cause) {
        super(cause);
    }
    
    public CslCryptoException(final String message, final Exception cause) {
        super(message, cause);
    }
    
}
