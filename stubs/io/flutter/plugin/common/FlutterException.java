// Stand-in for Flutter's io.flutter.plugin.common.FlutterException (Flutter's Android embedding is served by no registry).
package io.flutter.plugin.common;

/**
 * An error reply decoded from an error envelope.
 *
 * @see StandardMethodCodec#decodeEnvelope(java.nio.ByteBuffer)
 */
public class FlutterException extends RuntimeException {

    /* fields */

    /** The error code. */
    public final String code;
    /** The error details, or {@code null}. */
    public final Object details;

    /* constructors */

    /**
     * @param code the error code.
     * @param message the error message, or {@code null}.
     * @param details the error details, or {@code null}.
     */
    public FlutterException(final String code, final String message, final Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
