package com.valmerel.io.gwcfg.client.cmd.exception;

import com.valmerel.io.gwcfg.client.exception.GwCfgClientTimeoutException;

/**
 * Wraps a channel timeout that happened during the command exchange.
 * 
 * @see GwCfgClientCmdException
 */
public final class GwCfgClientCmdTimeoutException extends GwCfgClientCmdException {

    /**
     * Creates a GwCfgClientCmdTimeoutException
     * 
     * @param cmdName
     *            name of the failed command
     * @param cause
     *            the channel timeout, must not be <code>null</code>
     */
    public GwCfgClientCmdTimeoutException(final String cmdName, final GwCfgClientTimeoutException cause) {
        super(cmdName, cause);
    }
}
