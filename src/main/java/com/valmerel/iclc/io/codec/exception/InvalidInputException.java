package com.valmerel.iclc.io.codec.exception;

/**
 * Indicates that the data given to a codec can not be encoded or decoded, e.g. a value out of
 * range or malformed encoded data.
 *
 * @see CodecException
 */
@SuppressWarnings("serial")
public class InvalidInputException extends CodecException {

    public InvalidInputException() {
        super((String) null);
    }

    /**
     * @param message the detail message
     */
    public InvalidInputException(final String message) {
        super(message);
    }

    /**
     * @param message the detail message
     * @param cause   the root cause instance
     */
    public InvalidInputException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes {@code cause.toString()}.
     *
     * @param cause the root cause instance
     */
    public InvalidInputException(final Throwable cause) {
        super(cause);
    }
}
