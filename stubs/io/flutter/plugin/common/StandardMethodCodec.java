// Stand-in for Flutter's io.flutter.plugin.common.StandardMethodCodec (own encoding; Flutter's Android embedding is served by no registry).
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Encodes method calls and their replies with the values of {@link StandardMessageCodec}. A call is
 * the method name followed by the arguments. A reply is an envelope: a success byte (0) followed by
 * the result, or an error byte (1) followed by code, message and details.
 *
 * @see MethodChannel
 * @see EventChannel
 */
public final class StandardMethodCodec {

    /* constants */

    /** The shared instance. */
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private static final byte SUCCESS = 0;
    private static final byte ERROR = 1;

    /* fields */

    private final StandardMessageCodec messageCodec;

    /* constructors */

    private StandardMethodCodec(final StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    /* methods */

    /**
     * @param methodCall the call. Must not be {@code null}.
     * @return the encoded call.
     * @throws IllegalArgumentException if the arguments hold an unsupported value.
     */
    public ByteBuffer encodeMethodCall(final MethodCall methodCall) {
        if (methodCall == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream stream = new DataOutputStream(bytes);
        this.messageCodec.writeValue(stream, methodCall.method);
        this.messageCodec.writeValue(stream, methodCall.arguments);
        return StandardMessageCodec.toBuffer(bytes);
    }

    /**
     * @param methodCall the encoded call.
     * @return the decoded call.
     * @throws IllegalArgumentException if the call is corrupted.
     */
    public MethodCall decodeMethodCall(final ByteBuffer methodCall) {
        if (methodCall == null) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        methodCall.order(ByteOrder.BIG_ENDIAN);
        final Object method = this.messageCodec.readValue(methodCall);
        final Object arguments = this.messageCodec.readValue(methodCall);
        if (!(method instanceof String) || methodCall.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) method, arguments);
    }

    /**
     * @param result the result, or {@code null}.
     * @return the success envelope.
     * @throws IllegalArgumentException if the result holds an unsupported value.
     */
    public ByteBuffer encodeSuccessEnvelope(final Object result) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream stream = new DataOutputStream(bytes);
        writeTag(stream, SUCCESS);
        this.messageCodec.writeValue(stream, result);
        return StandardMessageCodec.toBuffer(bytes);
    }

    /**
     * @param errorCode the error code.
     * @param errorMessage the error message, or {@code null}.
     * @param errorDetails the error details, or {@code null}.
     * @return the error envelope.
     * @throws IllegalArgumentException if the details hold an unsupported value.
     */
    public ByteBuffer encodeErrorEnvelope(final String errorCode, final String errorMessage, final Object errorDetails) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream stream = new DataOutputStream(bytes);
        writeTag(stream, ERROR);
        this.messageCodec.writeValue(stream, errorCode);
        this.messageCodec.writeValue(stream, errorMessage);
        this.messageCodec.writeValue(stream, errorDetails);
        return StandardMessageCodec.toBuffer(bytes);
    }

    /**
     * @param envelope the encoded envelope.
     * @return the result of a success envelope.
     * @throws FlutterException for an error envelope.
     * @throws IllegalArgumentException if the envelope is corrupted.
     */
    public Object decodeEnvelope(final ByteBuffer envelope) {
        if (envelope == null || !envelope.hasRemaining()) {
            throw new IllegalArgumentException("Envelope corrupted");
        }
        envelope.order(ByteOrder.BIG_ENDIAN);
        final byte tag = envelope.get();
        if (tag == SUCCESS) {
            final Object result = this.messageCodec.readValue(envelope);
            if (envelope.hasRemaining()) {
                throw new IllegalArgumentException("Envelope corrupted");
            }
            return result;
        }
        if (tag == ERROR) {
            final Object code = this.messageCodec.readValue(envelope);
            final Object message = this.messageCodec.readValue(envelope);
            final Object details = this.messageCodec.readValue(envelope);
            if (!(code instanceof String) || !(message == null || message instanceof String) || envelope.hasRemaining()) {
                throw new IllegalArgumentException("Envelope corrupted");
            }
            throw new FlutterException((String) code, (String) message, details);
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }

    private static void writeTag(final DataOutputStream stream, final byte tag) {
        try {
            stream.writeByte(tag);
        } catch (final IOException e) {
            // a ByteArrayOutputStream does not fail
            throw new IllegalStateException(e);
        }
    }
}
