package com.valmerel.io.gwcfg.client.exception;

/**
 * Creation exception for the <code>gwcfg</code>-client
 * 
 */
public final class GwCfgClientCreationException extends GwCfgClientIoException {

    /**
     * Creates a GwCfgClientCreationException
     * 
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientCreationException(final String message, final Exception cause) {
        // Creation failures are a GwCfgClientIoException, so an IOException handler catches them.
        super(message, cause);
    }
}
