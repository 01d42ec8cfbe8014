// Stand-in for Flutter's io.flutter.plugin.common.EventChannel (Flutter's Android embedding is served by no registry).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A named channel for a stream of events to the Dart side. The Dart side opens and closes the
 * stream with the method calls "listen" and "cancel" (encoded with {@link StandardMethodCodec}),
 * which reach the {@link StreamHandler}. Events then travel through
 * {@link BinaryMessenger#send(String, ByteBuffer)} as success or error envelopes, and the end of the
 * stream as a {@code null} message.
 *
 * @see StandardMethodCodec
 */
public final class EventChannel {

    /* constants */

    private static final String LISTEN = "listen";
    private static final String CANCEL = "cancel";

    /* fields */

    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMethodCodec codec;

    /* constructors */

    /**
     * @param messenger the messenger that carries the events. Must not be {@code null}.
     * @param name the channel name. Must not be {@code null}.
     * @throws IllegalArgumentException if any argument is {@code null}.
     */
    public EventChannel(final BinaryMessenger messenger, final String name) {
        if (messenger == null || name == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.messenger = messenger;
        this.name = name;
        this.codec = StandardMethodCodec.INSTANCE;
    }

    /* methods */

    /**
     * Installs the handler that opens and closes the stream; {@code null} removes it.
     *
     * @param handler the handler, or {@code null}.
     */
    public void setStreamHandler(final StreamHandler handler) {
        this.messenger.setMessageHandler(this.name, (handler == null) ? null : new IncomingStreamRequestHandler(handler));
    }

    /* types */

    /**
     * Opens and closes the event stream of one channel.
     */
    public interface StreamHandler {

        /**
         * @param arguments the arguments of the "listen" call, or {@code null}.
         * @param events the sink of the new stream.
         */
        void onListen(Object arguments, EventSink events);

        /**
         * @param arguments the arguments of the "cancel" call, or {@code null}.
         */
        void onCancel(Object arguments);
    }

    /**
     * Sends events of an open stream; it does nothing once the stream is cancelled or ended.
     */
    public interface EventSink {

        /**
         * @param event the event, or {@code null}.
         */
        void success(Object event);

        /**
         * @param errorCode the error code.
         * @param errorMessage the error message, or {@code null}.
         * @param errorDetails the error details, or {@code null}.
         */
        void error(String errorCode, String errorMessage, Object errorDetails);

        /**
         * Ends the stream.
         */
        void endOfStream();
    }

    private final class IncomingStreamRequestHandler implements BinaryMessenger.BinaryMessageHandler {

        private final StreamHandler handler;
        private final AtomicReference<EventSink> activeSink = new AtomicReference<>(null);

        IncomingStreamRequestHandler(final StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(final ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
            final StandardMethodCodec codec = EventChannel.this.codec;
            final MethodCall call = codec.decodeMethodCall(message);
            if (LISTEN.equals(call.method)) {
                // a second listen restarts the stream
                if (this.activeSink.getAndSet(null) != null) {
                    try {
                        this.handler.onCancel(null);
                    } catch (final RuntimeException e) {
                        // the old stream is gone anyway
                    }
                }
                final EventSink sink = new StreamEventSink(this.activeSink);
                this.activeSink.set(sink);
                try {
                    this.handler.onListen(call.arguments, sink);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } catch (final RuntimeException e) {
                    this.activeSink.compareAndSet(sink, null);
                    reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            } else if (CANCEL.equals(call.method)) {
                if (this.activeSink.getAndSet(null) == null) {
                    reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                    return;
                }
                try {
                    this.handler.onCancel(call.arguments);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } catch (final RuntimeException e) {
                    reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            } else {
                reply.reply(null);
            }
        }
    }

    private final class StreamEventSink implements EventSink {

        private final AtomicReference<EventSink> activeSink;
        private final AtomicBoolean hasEnded = new AtomicBoolean(false);

        StreamEventSink(final AtomicReference<EventSink> activeSink) {
            this.activeSink = activeSink;
        }

        @Override
        public void success(final Object event) {
            if (isOpen()) {
                EventChannel.this.messenger.send(EventChannel.this.name, EventChannel.this.codec.encodeSuccessEnvelope(event));
            }
        }

        @Override
        public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
            if (isOpen()) {
                EventChannel.this.messenger.send(EventChannel.this.name,
                        EventChannel.this.codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
            }
        }

        @Override
        public void endOfStream() {
            if (isOpen() && !this.hasEnded.getAndSet(true)) {
                EventChannel.this.messenger.send(EventChannel.this.name, null);
            }
        }

        private boolean isOpen() {
            return !this.hasEnded.get() && this.activeSink.get() == this;
        }
    }
}
