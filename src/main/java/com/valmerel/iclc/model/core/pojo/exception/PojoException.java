package com.valmerel.iclc.model.core.pojo.exception;

/**
 * POJO exception.
 *
 */
public class PojoException extends RuntimeException {

    /**
     * @param message the detail message
     * @param cause   the root cause instance
     */
    public PojoException(final String message, final Exception cause) {
        // Unchecked, so equals, hashCode and toString can throw it without declaring it.
        super(message, cause);
    }

}
