package com.valmerel.io.gwcfg.client.cmd.exception;

import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;

/**
 * Raised when the gateway answered a command with an error. The error stays available to callers.
 * 
 * @see GwCfgClientCmdException
 */
public final class GwCfgClientCmdFailureException extends GwCfgClientCmdException {

    private final GwCfgCmdError cmdError;

    /**
     * Creates a GwCfgClientCmdFailureException
     * 
     * @param cmdName
     *            name of the failed command
     * @param cmdError
     *            the error reported by the gateway
     */
    public GwCfgClientCmdFailureException(final String cmdName, final GwCfgCmdError cmdError) {
        super(cmdName, createDetailedMessage(cmdError));
        this.cmdError = cmdError;
    }

    /**
     * Gets the error reported by the gateway
     */
    public final GwCfgCmdError getCmdError() {
        return this.cmdError;
    }

    /**
     * Gives "ec: &lt;code&gt;" followed by " - &lt;message&gt;" when the error carries a message.
     */
    private static String createDetailedMessage(final GwCfgCmdError cmdError) {
        if (cmdError == null) {
            return null;
        }
        final StringBuilder strb = new StringBuilder("ec: ");
        strb.append(cmdError.getErrorCode());
        if (cmdError.hasErrorMsg()) {
            strb.append(" - ");
            strb.append(cmdError.getErrorMsg());
        }
        return strb.toString();
    }
}
