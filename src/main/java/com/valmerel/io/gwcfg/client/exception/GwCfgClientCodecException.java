package com.valmerel.io.gwcfg.client.exception;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;

/**
 * Codec exception for the <code>gwcfg</code>-client
 * 
 */
public final class GwCfgClientCodecException extends GwCfgClientIoException {

    /**
     * Creates a GwCfgClientCodecException
     * 
     * @param message
     *            must not be <code>null</code>
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientCodecException(final String message, final Exception cause) {
        // The cause may be any Exception, not only an InvalidInputException.
        super(message, cause);
    }

    /**
     * Creates a GwCfgClientCodecException
     * 
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientCodecException(final InvalidInputException cause) {
        // This goes to the IOException-cause constructor, so the message becomes the cause's
        // toString().
        super(cause);
    }
}
