package com.valmerel.iclc.model.core.pojo.exception;

/**
 * POJO exception concerning a property.
 *
 */
public class PojoPropertyException extends PojoException {

    /**
     * @param propertyName the name of the property
     * @param cause        the cause
     */
    public PojoPropertyException(final String propertyName, final Exception cause) {

        // The byte only gives the private constructor a distinct signature; its value is never
        // read.
        this(propertyName, cause, (byte) 0);
    }

    /**
     * @param propertyName the name of the property
     * @param cause        the cause
     * @param dummy        unused, for different signature
     */
    private PojoPropertyException(final String propertyName, final Exception cause, final byte dummy) {

        // A null property name leaves the message null; otherwise e.g. "property: 'id' - cause: "
        // followed by cause.toString().
        super((propertyName == null ? null : buildMessage(propertyName, cause)), cause);

    }

    private static String buildMessage(String propertyName, Exception cause) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("property: '").append(propertyName).append("'");
        if (cause != null) {
            messageBuilder.append(" - cause: ").append(cause.toString());
        }
        return messageBuilder.toString();
    }

}
