/*
 * Session setup failure whose message always ends with the handshake step that had been reached.
 */
package com.valmerel.io.csl.client.session.exception;

public class CslClientSessionInitException extends CslClientSessionException {

	public CslClientSessionInitException(final String message, final Exception cause, final int sessionHandshakeStep) {
		super(buildMessage(message, sessionHandshakeStep), cause);
	}
	
	/**
	 * Example: message "timeout" with step 2 gives "timeout - SHS: 2"; a null message gives just
	 * "SHS: 2".
	 */
	private static String buildMessage(final String message, final int sessionHandshakeStep) {
		StringBuilder msgBuffer = new StringBuilder();
		if (message != null) {
			msgBuffer.append(message);
			msgBuffer.append(" - ");
		}
		msgBuffer.append("SHS: "); 
		msgBuffer.append(sessionHandshakeStep);
		return msgBuffer.toString();
	}
}
