// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (Flutter's Android embedding is served by no registry).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A named channel for method calls from the Dart side. Each call arrives through
 * {@link BinaryMessenger#setMessageHandler(String, BinaryMessenger.BinaryMessageHandler)} encoded
 * with {@link StandardMethodCodec}, and its reply goes back through the
 * {@link BinaryMessenger.BinaryReply}: a success or error envelope, or {@code null} for a method
 * that is not implemented.
 *
 * @see MethodCall
 * @see StandardMethodCodec
 */
public class MethodChannel {

    /* fields */

    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMethodCodec codec;

    /* constructors */

    /**
     * @param messenger the messenger that carries the calls. Must not be {@code null}.
     * @param name the channel name. Must not be {@code null}.
     * @throws IllegalArgumentException if any argument is {@code null}.
     */
    public MethodChannel(final BinaryMessenger messenger, final String name) {
        if (messenger == null || name == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.messenger = messenger;
        this.name = name;
        this.codec = StandardMethodCodec.INSTANCE;
    }

    /* methods */

    /**
     * Installs the handler for the calls on this channel; {@code null} removes it.
     *
     * @param handler the handler, or {@code null}.
     */
    public void setMethodCallHandler(final MethodCallHandler handler) {
        this.messenger.setMessageHandler(this.name, (handler == null) ? null : new IncomingMethodCallHandler(handler));
    }

    /* types */

    /**
     * Handles the method calls of one channel.
     */
    public interface MethodCallHandler {

        /**
         * @param call the call.
         * @param result to be answered once.
         */
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * The reply to one method call; exactly one of its methods is to be called, once.
     */
    public interface Result {

        /**
         * @param result the result, or {@code null}.
         */
        void success(Object result);

        /**
         * @param errorCode the error code.
         * @param errorMessage the error message, or {@code null}.
         * @param errorDetails the error details, or {@code null}.
         */
        void error(String errorCode, String errorMessage, Object errorDetails);

        /**
         * Answers that the method is not implemented.
         */
        void notImplemented();
    }

    private final class IncomingMethodCallHandler implements BinaryMessenger.BinaryMessageHandler {

        private final MethodCallHandler handler;

        IncomingMethodCallHandler(final MethodCallHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(final ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
            final MethodCall call = MethodChannel.this.codec.decodeMethodCall(message);
            final AtomicBoolean replied = new AtomicBoolean(false);
            try {
                this.handler.onMethodCall(call, new Result() {
                    @Override
                    public void success(final Object result) {
                        final ByteBuffer envelope = MethodChannel.this.codec.encodeSuccessEnvelope(result);
                        send(envelope);
                    }

                    @Override
                    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
                        final ByteBuffer envelope = MethodChannel.this.codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails);
                        send(envelope);
                    }

                    @Override
                    public void notImplemented() {
                        send(null);
                    }

                    private void send(final ByteBuffer envelope) {
                        if (replied.getAndSet(true)) {
                            throw new IllegalStateException("Reply already submitted");
                        }
                        reply.reply(envelope);
                    }
                });
            } catch (final RuntimeException e) {
                if (!replied.getAndSet(true)) {
                    reply.reply(MethodChannel.this.codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            }
        }
    }
}
