package com.valmerel.iclc.io.conn.exception;

import java.io.IOException;

/**
 * Maps an operation that was done when there is no connection established.
 * */
@SuppressWarnings("serial")
public class NotConnectedException extends IOException {

	public NotConnectedException() {
		super();
	}

	public NotConnectedException(String message, IOException cause) {
		super(message, cause);
	}

	public NotConnectedException(String message) {
		super(message);
	}

	/**
	 * The given exception becomes the cause, and the message becomes clone.toString(), as
	 * Throwable(Throwable) does.
	 */
	public NotConnectedException(NotConnectedException clone){
		super(clone);
	}
}
