/*
 * Common base of the client session exceptions; being a CslClientIoException, it is also caught by
 * any handler for client I/O errors.
 */
package com.valmerel.io.csl.client.session.exception;

import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.core.exception.CslException;

public class CslClientSessionException extends CslClientIoException {
	
	public CslClientSessionException() {
		super();
	}
	
	public CslClientSessionException(final String message, final Exception cause) {
		super(message, cause);
	}
	
	public CslClientSessionException(final String message) {
		super(message);
	}
	
	/**
	 * Wraps a core CSL failure, such as an invalid crypto session, as the cause.
	 */
	public CslClientSessionException(final CslException cause) {
		super(cause);
	}
}
