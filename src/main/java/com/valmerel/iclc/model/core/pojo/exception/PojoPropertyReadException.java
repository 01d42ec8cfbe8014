package com.valmerel.iclc.model.core.pojo.exception;

/**
 * POJO exception concerning a property getter.
 *
 */
public final class PojoPropertyReadException extends PojoPropertyException {

    /**
     * @param propertyName the name of the property
     * @param cause        the cause
     */
    public PojoPropertyReadException(final String propertyName, final Exception cause) {
        // Thrown when a reflective field read fails in AbstractSimplePojo.
        super(propertyName, cause);
    }

}
