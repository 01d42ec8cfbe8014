package com.valmerel.iclc.io.codec.exception;

/**
 * Indicates that the input ends before the data it has to hold is complete.
 *
 * @see IncompleteInputDataException
 */
@SuppressWarnings("serial")
public class IncompleteInputException extends InvalidInputException {

    public IncompleteInputException() {
        super();
    }

    /**
     * @param message the detail message
     */
    public IncompleteInputException(final String message) {
        super(message);
    }
}
