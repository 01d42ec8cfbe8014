/*
 * CSL client response rejected as invalid, raised with a message alone or with a message and a
 * cause.
 */
package com.valmerel.io.csl.client.exception;

public final class CslClientInvalidResponseException extends CslClientIoException {
    public CslClientInvalidResponseException(String msg) {
        super(msg);
    }

    public CslClientInvalidResponseException(String msg, Exception cause) {
        super(msg, cause);
    }
}
