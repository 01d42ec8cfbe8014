package com.valmerel.io.btle.driver.android.internal.client.impl;

import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.io.transfer.raw.impl.RawPacket;
import com.valmerel.iclc.io.transfer.raw.impl.RawPacketFactory;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.api.core.BtleGattEpAddress;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * brief Simple OOB notifications adapter queue implementation.
 * <p>
 * This simple queue implementation wraps data packets, which are given into the queue'
 * 'offer(...)' method, into a {@link RawPacket} object and puts the packet object into
 * an underlying Queue object. At data retrieval, the UBytes payload object is extracted
 * from the packet object and given back.
 */
public final class SimpleOobNotifQueueAdapter extends AbstractQueue {
    //====================================================================
    // Class data members
    //====================================================================
    /** Source(local) and destination(remote) addresses */
    protected final AtomicReference<BtleGattEpAddress> remoteAddressRef;
    protected final AtomicReference<BtleGattEpAddress> localAddressRef;

    /** Underlying BTLE packets queue */
    protected final Queue<IRawPacket> packetQueue;

    /** Underlying packet objects factory */
    protected final RawPacketFactory packetFactory;

    //====================================================================
    // Class interface
    //====================================================================
    /**
     * Class constructor.
     *
     * param backingQueue      backing packets queue object (non-null)
     * param unixTsProvider    unix timestamp provider, that is used to provide date and time
     *                         values to the underlying packet-handling primitives  (non-null)
     * param localAddressRef   local(source) address reference cell (non-null)
     * param remoteAddressRef  remote(destination) address reference cell (non-null)
     * throws IllegalArgumentException if at least one of the arguments has a null value
     */
    public SimpleOobNotifQueueAdapter(final Queue<IRawPacket> backingQueue,
                                      final ITimestampProvider unixTsProvider,
                                      final AtomicReference<BtleGattEpAddress> localAddressRef,
                                      final AtomicReference<BtleGattEpAddress> remoteAddressRef)
                    throws IllegalStateException {
        //Assert argument(s)
        if (unixTsProvider == null) {
            // Every argument must be non-null, because each one is dereferenced later without
            // further checks.
            throw new IllegalArgumentException("'null' argument");
        }
        if (backingQueue == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (localAddressRef == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (remoteAddressRef == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        //Save argument(s)
        this.packetQueue = backingQueue;
        // Only the address reference cells are stored, not their current values, so later updates
        // made through the same cells are visible here.
        this.localAddressRef = localAddressRef;
        this.remoteAddressRef = remoteAddressRef;

        //Configure the packet factory
        this.packetFactory = new RawPacketFactory(unixTsProvider);
    }

    //====================================================================
    // Interface of AbstractQueue
    //====================================================================
    /**
     * Overridden interface method.
     *
     * @see AbstractQueue#iterator
     */
    @Override
    public final Iterator<UBytes> iterator() {
        // The iterator yields payloads, not packets, and the iteration order is that of the
        // backing queue. Removal through this iterator is not overridden.
        return new Iterator<UBytes>() {
            /** source iterator */
            private final Iterator<IRawPacket> srcIterator = packetQueue.iterator();

            /**
             * Returns true if the iteration has more elements.
             */
            @Override
            public final boolean hasNext() {
                return srcIterator.hasNext();
            }

            /**
             * Returns the payload of the next packet, or null if the next packet is null.
             */
            @Override
            public final UBytes next() {
                final IRawPacket pkt;

                //Get the next packet via the source iterator
                pkt = srcIterator.next();
                // A null element in the backing queue is passed through as null instead of
                // failing.
                if (pkt == null) {
                    return null;
                }

                //Retrieve the payload data from the raw packet
                return pkt.getPayload();
            }
        };
    }

    /**
     * Overridden interface method.
     *
     * @see AbstractQueue#size
     */
    @Override
    public final int size() {
        // One packet is stored per accepted payload, so the packet count equals the payload count.
        return packetQueue.size();
    }

    //====================================================================
    // Interface of Queue
    //====================================================================
    /**
     * Overridden interface method.
     *
     * param pe new payload (non-null). Creates and adds desired object to the underlying
     *    queue.
     * return {@code true} if the operation has completed successfully
     */
    @Override
    public final boolean offer(final Object pe) {
        IRawPacket pkt;
        boolean rslt = false;

        //Assert argument(s)
        if (pe == null) {
            // A null payload is rejected with IllegalArgumentException instead of being wrapped.
            throw new IllegalArgumentException("'null' argument");
        }

        //Create a new packet object
        pkt = packetFactory.createPacket((UBytes) pe);

        //Insert it into the queue
        rslt = this.packetQueue.offer(pkt);

        //Return operation result
        return rslt;
    }

    /**
     * Overridden interface method.
     *
     * return queue's top element or {@code null} if queue is empty
     */
    @Override
    public final Object peek() {
        final IRawPacket pkt = packetQueue.peek();
        // peek() leaves the packet in the backing queue and returns only its payload.
        return (pkt == null) ? null : pkt.getPayload();
    }

    /**
     * Overridden interface method.
     * <p>
     * return queue's top element or {@code null} if queue is empty
     */
    @Override
    public final Object poll() {
        final IRawPacket pkt = packetQueue.poll();
        // poll() removes the packet from the backing queue. Only its payload is returned, and any
        // packet data beyond the payload is discarded.
        return (pkt == null) ? null : pkt.getPayload();
    }
}
