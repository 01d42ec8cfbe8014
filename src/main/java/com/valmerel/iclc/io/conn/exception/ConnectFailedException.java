/*
 * Checked I/O exception for a failed connection attempt; the copy constructor passes the original
 * as the cause, so its message becomes that exception's toString().
 */
package com.valmerel.iclc.io.conn.exception;

import java.io.IOException;

/**
 * Indicates a failure to accomplish requested connection.
 * */
@SuppressWarnings("serial")
public class ConnectFailedException extends IOException {
	
	public ConnectFailedException(String message, Exception cause) {
		super(message, cause);
	}
	
	public ConnectFailedException(ConnectFailedException clone) {
		super (clone);
	}
}
