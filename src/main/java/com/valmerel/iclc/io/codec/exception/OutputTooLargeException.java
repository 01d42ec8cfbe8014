package com.valmerel.iclc.io.codec.exception;

/**
 * Indicates that the encoded data exceeds the size the output format can hold.
 *
 * @see CodecException
 */
@SuppressWarnings("serial")
public class OutputTooLargeException extends CodecException {

    /**
     * @param message the detail message
     */
    public OutputTooLargeException(final String message) {
        super(message);
    }
}
