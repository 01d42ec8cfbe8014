/*
 * A session that can no longer be used because it ran out, a special case of an invalid session;
 * the remote-error form carries the peer's report.
 */
package com.valmerel.io.csl.client.session.exception;

import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;

public final class CslClientSessionExpiredException extends CslClientSessionInvalidException {

	public CslClientSessionExpiredException() {
		super();
	}
	
	public CslClientSessionExpiredException(final String message) {
		super(message);
	}
	
	public CslClientSessionExpiredException(final CslClientRemoteErrorException cause) {
		super(cause);
	}
}
