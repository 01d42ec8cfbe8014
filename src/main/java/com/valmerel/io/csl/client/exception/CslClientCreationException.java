/*
 * Thrown when a CSL client connection cannot be created; it always carries both a message and a
 * cause.
 */
package com.valmerel.io.csl.client.exception;

public final class CslClientCreationException extends CslClientIoException {
    public CslClientCreationException(String msg, Exception cause) {
        super(msg, cause);
    }
}
