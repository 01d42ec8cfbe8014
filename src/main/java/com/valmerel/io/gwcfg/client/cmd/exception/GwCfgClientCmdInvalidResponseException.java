package com.valmerel.io.gwcfg.client.cmd.exception;

import com.valmerel.iclc.io.codec.exception.CodecException;

/**
 * Raised when a response arrives but its payload cannot be decoded.
 * 
 * @see GwCfgClientCmdException
 */
public final class GwCfgClientCmdInvalidResponseException extends GwCfgClientCmdException {

    /**
     * Creates a GwCfgClientCmdInvalidResponseException
     * 
     * @param cmdName
     *            name of the failed command
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            the codec error, must not be <code>null</code>
     */
    public GwCfgClientCmdInvalidResponseException(final String cmdName, final String message, final CodecException cause) {
        super(cmdName, message, cause);
    }
}
