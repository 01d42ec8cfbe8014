package com.valmerel.io.csl.client.exception;

import com.valmerel.io.csl.core.frame.CslErrorCode;

/**
 * The peer answered with an error frame. The error code it sent is kept.
 *
 * @see com.valmerel.io.csl.core.frame.CslErrorConstants
 */
public final class CslClientRemoteErrorException extends CslClientIoException {
    private final CslErrorCode errorCode;

    public CslClientRemoteErrorException(CslErrorCode errorCode) {
        super("remote error: " + errorCode);
        this.errorCode = errorCode;
    }

    public final CslErrorCode getErrorCode() {
        return this.errorCode;
    }
}
