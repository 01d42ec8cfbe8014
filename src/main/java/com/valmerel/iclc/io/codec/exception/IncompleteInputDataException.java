package com.valmerel.iclc.io.codec.exception;

/**
 * Indicates that fewer input bytes are available than are needed.
 *
 * @see com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport
 */
@SuppressWarnings("serial")
public class IncompleteInputDataException extends IncompleteInputException {

    /**
     * @param message the detail message
     */
    public IncompleteInputDataException(final String message) {
        super(message);
    }

    /**
     * The message names both amounts, e.g. "incomplete input data - exp: 8; got: 5".
     *
     * @param expected amount of bytes needed
     * @param available amount of bytes available
     */
    public IncompleteInputDataException(final int expected, final int available) {
        this("incomplete input data - ", expected, available);
    }

    /**
     * The message is {@code messagePrefix} followed by both amounts, e.g.
     * "incomplete payload - exp: 8; got: 5".
     *
     * @param messagePrefix start of the detail message
     * @param expected amount of bytes needed
     * @param available amount of bytes available
     */
    public IncompleteInputDataException(final String messagePrefix, final int expected, final int available) {
        super(String.valueOf(messagePrefix) + "exp: " + expected + "; got: " + available);
    }
}
