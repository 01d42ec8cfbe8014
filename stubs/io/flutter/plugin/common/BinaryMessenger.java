// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (Flutter's Android embedding is served by no registry).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Carries binary messages between the platform side and the Dart side over named channels. A
 * {@code null} message or reply stands for "no value".
 *
 * @see MethodChannel
 * @see EventChannel
 */
public interface BinaryMessenger {

    /**
     * Sends a message on the channel without waiting for a reply.
     *
     * @param channel the channel name.
     * @param message the message, or {@code null}.
     */
    void send(String channel, ByteBuffer message);

    /**
     * Sends a message on the channel; the reply, or {@code null}, goes to the callback.
     *
     * @param channel the channel name.
     * @param message the message, or {@code null}.
     * @param callback receives the reply, may be {@code null}.
     */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /**
     * Installs the handler for messages arriving on the channel; {@code null} removes it.
     *
     * @param channel the channel name.
     * @param handler the handler, or {@code null}.
     */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /**
     * Handles the messages arriving on one channel.
     */
    interface BinaryMessageHandler {

        /**
         * @param message the message, or {@code null}.
         * @param reply to be called once with the reply.
         */
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /**
     * Receives the reply to one message.
     */
    interface BinaryReply {

        /**
         * @param reply the reply, or {@code null}.
         */
        void reply(ByteBuffer reply);
    }
}
