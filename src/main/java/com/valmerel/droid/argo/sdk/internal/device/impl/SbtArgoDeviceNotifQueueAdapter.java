/*
 * Acts as a queue of raw device packets but stores nothing: offer hands each packet to the device
 * IO executor, which decodes a notification id from the payload, maps it through the model adapter
 * and posts the result to the listener on the main thread. Every read method sees an empty queue.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationIdCodec;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class SbtArgoDeviceNotifQueueAdapter extends AbstractQueue<IRawPacket> {
    // Data
    private final SbtNotificationIdCodec notifIdDecoder = new SbtNotificationIdCodec();
    private final Handler uiHandler;
    private final DefaultArgoSbtDeviceModelAdapter argoDeviceModelAdapter;
    private final ExecutorService deviceIoService;
    /**
     * Read as each packet is processed, so setting or clearing the listener affects packets
     * handled afterwards; unlike the other arguments it is not checked for null.
     */
    private final AtomicReference<ArgoDeviceNotificationListener> listenerRef;

    // Constructors/Initializers
    SbtArgoDeviceNotifQueueAdapter(
        final DefaultArgoSbtDeviceModelAdapter          argoDeviceModelAdapter,
        final ExecutorService                           deviceIoService,
        final AtomicReference<ArgoDeviceNotificationListener> listenerRef
    )
    throws IllegalArgumentException {
        if (deviceIoService == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (argoDeviceModelAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.deviceIoService       = deviceIoService;
        this.listenerRef           = listenerRef;
        this.argoDeviceModelAdapter = argoDeviceModelAdapter;

        // Bound to the main looper so listener callbacks run on the UI thread, whichever thread
        // constructs the adapter.
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    // Overridden methods of AbstractQueue
    @Override
    public final Iterator<IRawPacket> iterator() {
        // The queue never holds elements: always an empty iterator
        return new Iterator<IRawPacket>() {
            @Override
            public final boolean hasNext() {
                return false;
            }

            @Override
            public final IRawPacket next() {
                throw new NoSuchElementException();
            }
        };
    }

    /**
     * Always zero, matching the empty iterator, since offer never retains packets.
     */
    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final boolean offer(
        final IRawPacket e
    ) {
        // Decoding and mapping run on the IO executor rather than on the offering thread, so offer
        // returns at once.
        deviceIoService.submit(() -> {
            // A null packet or a missing listener ends the task silently.
            if (e == null) {
                return;
            }

            // The listener is captured once here, so the posted callback goes to this listener
            // even if the reference changes before the post runs.
            final ArgoDeviceNotificationListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }

            final ArgoDeviceNotificationType argoNotification;
            // A decode or mapping failure drops only this packet; the exception is caught inside
            // the task, so it completes normally.
            try {
                final SbtNotificationId notifId = notifIdDecoder.decode(e.getPayload());
                argoNotification = argoDeviceModelAdapter.wrapNotification(notifId);
                // Notification ids the adapter does not map give null and are dropped.
                if ( argoNotification == null ) {
                    return;
                }
            } catch (CodecException | RuntimeException ignore) {
                // Expected exception types facing on decode
                return; // ignore this notification
            }

            // Post to UI thread
            uiHandler.post(() -> {
                listener.onNotification(argoNotification);
            });
        });

        // Always true, even when the packet is later dropped, so the producer never sees a
        // rejection.
        return true;
    }

    /**
     * Packets are never stored, so poll and peek always return null.
     */
    @Override
    public final IRawPacket poll() {
        return null;
    }

    @Override
    public final IRawPacket peek() {
        return null;
    }
}
