/*
 * Checked exception for this layer; extending IOException lets it pass through I/O throws clauses,
 * and each constructor forwards its message and cause to IOException.
 */
package com.valmerel.io.csl.core.exception;

import java.io.IOException;

public class CslException extends IOException {

	/**
	 * constructor.
	 */
	public CslException() {
	}

	/**
	 * constructor.
	 */
	public CslException(String message, Exception e) {
		super(message, e);
	}

	/**
	 * constructor.
	 */
	public CslException(String message) {
		super(message);
	}

	/**
	 * constructor.
	 */
	public CslException(Exception e) {
		super(e);
	}
}
