/*
 * Base of the CSL client's IO errors and a subtype of CslException; the request, response, codec,
 * payload-size and creation failures in this package derive from it.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.io.csl.core.exception.CslException;

public class CslClientIoException extends CslException {
    public CslClientIoException() {
    }

    public CslClientIoException(String msg, Exception cause) {
        super(msg, cause);
    }

    public CslClientIoException(String msg) {
        super(msg);
    }

    public CslClientIoException(Exception cause) {
        super(cause);
    }
}
