package com.valmerel.io.csl.client.exception;

/**
 * No valid response arrived in time.
 */
public final class CslClientTimeoutException extends CslClientIoException {
    public CslClientTimeoutException(String msg) {
        super(msg);
    }
}
