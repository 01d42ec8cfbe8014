/*
 * Marks a response that arrived but could not be used, such as an opcode mismatch or a payload the
 * codec rejected. The constructors differ only in whether a message, a cause, or both are
 * attached, and each one records the opcode.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

public final class SbtClientCmdInvalidResponseException extends SbtClientCmdException {

	public SbtClientCmdInvalidResponseException(final SbtOpcode opcode, final String message, final CodecException cause) {
		super(opcode, message, cause);
	}

	public SbtClientCmdInvalidResponseException(final SbtOpcode opcode, final String message) {
		super(opcode, message);
	}
	
	public SbtClientCmdInvalidResponseException(final SbtOpcode opcode, final Exception cause) {
		super(opcode, cause);
	}
}
