package com.valmerel.iclc.io.codec.exception;

import java.io.IOException;

/**
 * Indicates a failure to encode or decode data.
 *
 * @see InvalidInputException
 * @see OutputTooLargeException
 */
@SuppressWarnings("serial")
public class CodecException extends IOException {

    /**
     * @param message the detail message
     */
    public CodecException(final String message) {
        super(message);
    }

    /**
     * @param message the detail message
     * @param cause   the root cause instance
     */
    public CodecException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes {@code cause.toString()}.
     *
     * @param cause the root cause instance
     */
    public CodecException(final Throwable cause) {
        super(cause);
    }
}
