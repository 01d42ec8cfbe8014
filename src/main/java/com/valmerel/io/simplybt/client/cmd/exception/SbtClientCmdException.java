/*
 * Base exception for a failed command that puts the opcode of that command into every message. All
 * three constructors lead to one, which builds the text with createDetailedMessage and passes it,
 * along with the optional cause, to the client I/O exception parent.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

public class SbtClientCmdException extends SbtClientIoException {
	
	public SbtClientCmdException(final SbtOpcode opcode, final Exception cause) {
		this(opcode, null, cause);
	}
	
	public SbtClientCmdException(final SbtOpcode opcode, final String message) {
		this(opcode, message, null);
	}
	
	public SbtClientCmdException(final SbtOpcode opcode, final String message, final Exception cause) {
		super(createDetailedMessage(opcode, message), cause);
	}

	
	/**
	 * Builds "opcode: X" and appends " - " plus the message only when a message is given, so a
	 * null message yields just the opcode part. If building the text throws a RuntimeException,
	 * the bare message (possibly null) is used instead.
	 */
	private static String createDetailedMessage(final SbtOpcode opcode, final String message) {
		try {
			final StringBuilder strb = new StringBuilder("opcode: ");
			strb.append(opcode);
			if (message != null) {
			  strb.append(" - ");
			  strb.append(message);
			}
			return strb.toString();
			
		} catch (final RuntimeException e) {
			return message;
		}
	}
}
