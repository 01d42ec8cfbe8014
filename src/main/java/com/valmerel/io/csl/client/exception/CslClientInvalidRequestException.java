/*
 * CSL client request rejected as invalid; built either from a message and cause or from a cause
 * alone.
 */
package com.valmerel.io.csl.client.exception;

public final class CslClientInvalidRequestException extends CslClientIoException {
    public CslClientInvalidRequestException(String msg, Exception cause) {
        super(msg, cause);
    }

    public CslClientInvalidRequestException(Exception cause) {
        super(cause);
    }
}
