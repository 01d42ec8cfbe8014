/*
 * Wraps a lower-level I/O failure raised while a command was being sent or awaited, keeping the
 * opcode and the original exception as its cause.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

public final class SbtClientCmdPipeException extends SbtClientCmdException {

	public SbtClientCmdPipeException(final SbtOpcode opcode, final SbtClientIoException cause) {
		super(opcode, cause);
	}
}
