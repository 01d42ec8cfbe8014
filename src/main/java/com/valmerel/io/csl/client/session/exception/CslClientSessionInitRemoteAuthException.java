/*
 * Setup failure where the peer rejected authentication, carrying the remote error that reported it
 * and the step.
 */
package com.valmerel.io.csl.client.session.exception;

import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;

public final class CslClientSessionInitRemoteAuthException extends CslClientSessionInitException {

	public CslClientSessionInitRemoteAuthException(final String message, final CslClientRemoteErrorException cause, final int sessionHandshakeStep) {
		super(message, cause, sessionHandshakeStep);
	}
}
