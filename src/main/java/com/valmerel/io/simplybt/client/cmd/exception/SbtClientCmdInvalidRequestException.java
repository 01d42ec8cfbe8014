/*
 * Marks a command whose request could not be built or encoded before sending. Both constructors
 * keep the opcode and cause; the one without a message leaves only the opcode in the text.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.core.frame.SbtOpcode;

public final class SbtClientCmdInvalidRequestException extends SbtClientCmdException {
	
	public SbtClientCmdInvalidRequestException(final SbtOpcode opcode, final String message, final Exception cause) {
		super(opcode, message, cause);
	}

	public SbtClientCmdInvalidRequestException(final SbtOpcode opcode, final Exception cause) {
		super(opcode, cause);
	}
}
