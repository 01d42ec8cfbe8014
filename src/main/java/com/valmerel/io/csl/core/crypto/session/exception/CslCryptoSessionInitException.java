/*
 * Failure while setting up a session and parent of CslCryptoSessionInitAuthException; its
 * constructors forward their arguments unchanged, including a CslCryptoException-cause form that
 * the auth subtype lacks.
 */
package com.valmerel.io.csl.core.crypto.session.exception;

import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;

public class CslCryptoSessionInitException extends
		CslCryptoSessionException {

	public CslCryptoSessionInitException() {
		super();
	}

	public CslCryptoSessionInitException(final String message, final Exception cause) {
		super(message, cause);
	}

	public CslCryptoSessionInitException(final String message) {
		super(message);
	}

	public CslCryptoSessionInitException(final CslCryptoException cause) {
		super(cause);
	}

}
