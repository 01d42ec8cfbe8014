/*
 * Wraps a timeout raised while waiting for a command's response, so callers catching command
 * exceptions also see timeouts tied to an opcode.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

public final class SbtClientCmdTimeoutException extends SbtClientCmdException {

	public SbtClientCmdTimeoutException(final SbtOpcode opcode, final SbtClientTimeoutException cause) {
		super(opcode, cause);
	}
}
