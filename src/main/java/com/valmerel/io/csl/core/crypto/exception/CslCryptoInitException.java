/*
 * Signals failure while setting up crypto state. The context factory wraps base-session creation
 * errors in it, giving both a message and the cause.
 */
package com.valmerel.io.csl.core.crypto.exception;

import java.security.GeneralSecurityException;

public final class CslCryptoInitException extends CslCryptoException {
    
    public CslCryptoInitException() {
        super();
    }
    
    public CslCryptoInitException(final GeneralSecurityException cause) {
        super(cause);
    }
    
    public CslCryptoInitException(final String message, final Exception cause) {
        super(message, cause);
    }
    
}
