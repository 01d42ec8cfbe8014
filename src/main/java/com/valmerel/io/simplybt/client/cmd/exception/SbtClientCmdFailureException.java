/*
 * Command failure reported by the device through its response status. The status is kept for
 * callers and also put into the message as "sc: <status>", which the base class then prefixes with
 * the opcode.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtStatus;

public final class SbtClientCmdFailureException extends SbtClientCmdException {
	
	private final SbtStatus cmdStatus;


	public SbtClientCmdFailureException(final SbtOpcode opcode, final SbtStatus cmdStatus) {
		super(opcode, createDetailedMessage(cmdStatus));
		this.cmdStatus = cmdStatus;
	}

	
	public final SbtStatus getCmdStatus() {
		return this.cmdStatus;
	}
	
	/**
	 * Returns null if formatting the status throws, so the final message falls back to "opcode: X"
	 * alone.
	 */
	private static String createDetailedMessage(final SbtStatus cmdStatus) {
		try {
			final StringBuilder strb = new StringBuilder("sc: ");
			strb.append(cmdStatus);
			return strb.toString();
			
		} catch (final RuntimeException e) {
			return null;
		}
	}
}
