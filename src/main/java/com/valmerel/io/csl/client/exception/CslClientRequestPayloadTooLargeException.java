/*
 * Request payload over the size limit; for example, max 512 and got 600 give the message "max:
 * 512; got: 600".
 */
package com.valmerel.io.csl.client.exception;

public final class CslClientRequestPayloadTooLargeException extends CslClientIoException {
    public CslClientRequestPayloadTooLargeException(int max, int got) {
        super("max: " + max + "; got: " + got);
    }
}
