/*
 * Setup failure because the peer did not answer in time, keeping the client timeout and the step
 * reached.
 */
package com.valmerel.io.csl.client.session.exception;

import com.valmerel.io.csl.client.exception.CslClientTimeoutException;

public final class CslSessionInitTimeoutException extends CslClientSessionInitException {

	public CslSessionInitTimeoutException(final String message, final CslClientTimeoutException cause, final int sessionHandshakeStep) {
		super(message, cause, sessionHandshakeStep);
	}
}
