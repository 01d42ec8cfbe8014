package com.valmerel.iclc.io.codec.exception;

/**
 * Indicates that a checksum in the input does not match the checksum calculated for the data.
 *
 * @see com.valmerel.iclc.io.hash.IHashBuilder
 */
@SuppressWarnings("serial")
public class InvalidChecksumException extends InvalidInputException {

    /**
     * @param message the detail message
     */
    public InvalidChecksumException(final String message) {
        super(message);
    }
}
