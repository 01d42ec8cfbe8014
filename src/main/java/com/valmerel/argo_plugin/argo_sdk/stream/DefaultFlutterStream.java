package com.valmerel.argo_plugin.argo_sdk.stream;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;

/**
 * Base of the plug-in's event streams. The Dart side's listen and cancel set and clear
 * {@link #events}; {@link #sendFlutterEvent(Object)} hands an event to it on the main thread, and
 * drops the event when nobody listens.
 *
 * @see EventChannel#setStreamHandler(EventChannel.StreamHandler)
 */
public class DefaultFlutterStream implements EventChannel.StreamHandler {

    /* fields */

    /** The sink of the open stream, or {@code null} while nobody listens. */
    public volatile EventChannel.EventSink events;

    /* methods */

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.events = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.events = null;
    }

    /**
     * Posts the event to the main thread, where the sink must be called. The sink is read there, so
     * an event posted just before a cancel is dropped.
     *
     * @param event the event: a plain value, list or map.
     */
    public void sendFlutterEvent(final Object event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final EventChannel.EventSink sink = events;
                if (sink != null) {
                    sink.success(event);
                }
            }
        });
    }
}
