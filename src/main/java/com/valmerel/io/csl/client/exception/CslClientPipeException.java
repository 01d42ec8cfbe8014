package com.valmerel.io.csl.client.exception;

import java.io.IOException;

/**
 * The channel to the peer failed: the link below or a crypto session the channel needs. The
 * failure is kept as the cause.
 */
public final class CslClientPipeException extends CslClientIoException {
    public CslClientPipeException(IOException cause) {
        super(cause);
    }
}
