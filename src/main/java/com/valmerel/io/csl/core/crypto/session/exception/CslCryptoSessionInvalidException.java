package com.valmerel.io.csl.core.crypto.session.exception;

/**
 * Thrown when a crypto session is used after it has been invalidated.
 */
public final class CslCryptoSessionInvalidException extends CslCryptoSessionException {
	
	public CslCryptoSessionInvalidException(){
		
		super();
	}

}
