/*
 * Session-initialisation failure raised by the four-way handshake handler when echoed key blocks
 * mismatch or when step processing throws a runtime error.
 */
package com.valmerel.io.csl.core.crypto.session.exception;

public final class CslCryptoSessionInitAuthException extends
		CslCryptoSessionInitException {
	
	public CslCryptoSessionInitAuthException(){
		
		super();
	}
	
	public CslCryptoSessionInitAuthException(final String message, final Exception cause){
		
	    super(message, cause);
	}
	
	public CslCryptoSessionInitAuthException(final String message){
		
		super(message);
	}

}
