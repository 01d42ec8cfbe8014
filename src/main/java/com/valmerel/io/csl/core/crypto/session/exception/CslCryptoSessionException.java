/*
 * Base type for crypto session errors, extending CslCryptoException; each constructor passes its
 * message, its cause or both straight to the matching superclass constructor.
 */
package com.valmerel.io.csl.core.crypto.session.exception;

import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;

public class CslCryptoSessionException extends CslCryptoException {
	
	public CslCryptoSessionException(){
		
		super();
	}
	
	public CslCryptoSessionException(final String message, final Exception cause){
		
		super(message, cause);
	}
	
	public CslCryptoSessionException(final String message){
		
		super(message);
	}
	
	public CslCryptoSessionException(final CslCryptoException cause){
		
		super(cause);
	}

}
