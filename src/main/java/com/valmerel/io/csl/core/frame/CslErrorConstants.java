package com.valmerel.io.csl.core.frame;

/**
 * Error codes a CSL peer sends in its error frames.
 */
public final class CslErrorConstants {

	/**
	 * The peer does not know (or no longer holds) the session the frame refers to.
	 */
	public static final CslErrorCode EC_SESSION_ERROR = new CslErrorCode(1);

	/**
	 * The peer failed to authenticate the session handshake.
	 */
	public static final CslErrorCode EC_AUTH_ERROR = new CslErrorCode(2);
}
