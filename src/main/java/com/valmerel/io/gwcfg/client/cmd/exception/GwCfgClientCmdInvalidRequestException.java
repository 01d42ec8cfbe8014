package com.valmerel.io.gwcfg.client.cmd.exception;

/**
 * Raised when a request cannot be built or encoded before anything is sent.
 * 
 * @see GwCfgClientCmdException
 */
public final class GwCfgClientCmdInvalidRequestException extends GwCfgClientCmdException {

    /**
     * Creates a GwCfgClientCmdInvalidRequestException
     * 
     * @param cmdName
     *            name of the failed command
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientCmdInvalidRequestException(final String cmdName, final String message, final Exception cause) {
        super(cmdName, message, cause);
    }
}
