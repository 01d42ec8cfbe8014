/*
 * Thrown when a session is used after it has stopped being valid; the CslException form keeps the
 * core cause.
 */
package com.valmerel.io.csl.client.session.exception;

import com.valmerel.io.csl.core.exception.CslException;

public class CslClientSessionInvalidException extends CslClientSessionException {
	
	public CslClientSessionInvalidException() {
		super();
	}
	
	public CslClientSessionInvalidException(final String message) {
		super(message);
	}	
	
	public CslClientSessionInvalidException(final CslException cause) {
		super(cause);
	}
}
