/*
 * Setup failure where authentication failed on the local crypto side, keeping that crypto error
 * and the step reached.
 */
package com.valmerel.io.csl.client.session.exception;

import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;

public final class CslClientSessionInitLocalAuthException extends CslClientSessionInitException {

	public CslClientSessionInitLocalAuthException(final String message, final CslCryptoSessionInitAuthException cause, final int sessionHandshakeStep) {
		super(message, cause, sessionHandshakeStep);
	}
}
