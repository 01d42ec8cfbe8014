package com.valmerel.io.gwcfg.client.cmd.exception;

import com.valmerel.io.gwcfg.client.exception.GwCfgClientIoException;

/**
 * Wraps a channel i/o failure that happened during the command exchange.
 * 
 * @see GwCfgClientCmdException
 */
public final class GwCfgClientCmdPipeException extends GwCfgClientCmdException {

    /**
     * Creates a GwCfgClientCmdPipeException
     * 
     * @param cmdName
     *            name of the failed command
     * @param message
     *            may be <code>null</code>
     * @param cause
     *            the channel error, must not be <code>null</code>
     */
    public GwCfgClientCmdPipeException(final String cmdName, final String message, final GwCfgClientIoException cause) {
        super(cmdName, message, cause);
    }
}
