/*
 * Adapts a SLIP-framed transfer handler to a Bluetooth LE client whose incoming bytes arrive as
 * chunks in a concurrent queue. receive and send refuse to run unless the subclass reports a
 * connection, then delegate to the SLIP base class and convert other IO errors into the client's
 * own exception. The base class pulls raw bytes through doReceiveRawBytes, which drains the chunk
 * queue into its buffer. Any part that does not fit is kept for the next pull.
 */
package com.valmerel.io.btle.driver.core.client;

import com.valmerel.iclc.io.transfer.raw.slip.impl.AbstractSlipIoDataTransferHandler;
import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipInputDataProcessor;
import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipOutputDataProcessor;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.io.btle.api.IBtleSlipClientDataTransferHandler;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;
import com.valmerel.io.btle.api.exception.BtleSlipIoException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class AbstractBtleSlipClientDataTransferHandler extends AbstractSlipIoDataTransferHandler implements IBtleSlipClientDataTransferHandler {
    /**
     * Holds the unread tail of a chunk larger than the caller's buffer; it is polled before
     * slipInputQueue so the bytes stay in order.
     */
    protected final ArrayDeque extraCacheQueue = new ArrayDeque();
    protected final ConcurrentLinkedQueue slipInputQueue;

    public AbstractBtleSlipClientDataTransferHandler(
        ConcurrentLinkedQueue slipInputQueue,
        ITimeoutFactory timeoutFactory
    ) throws IllegalArgumentException {
        super(
            new DefaultSlipInputDataProcessor(),
            new DefaultSlipOutputDataProcessor(),
            timeoutFactory
        );
        if (slipInputQueue == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.slipInputQueue = slipInputQueue;
    }

    @Override
    public final UBytes receive()
        throws
        InterruptedException,
        BtleSlipClientNotConnectedException,
        BtleSlipIoException {
        // Checked before delegating so a disconnected client fails at once.
        if (this.isConnected() == false) {
            throw new BtleSlipClientNotConnectedException();
        }
        try {
            return super.receive();
        } catch (
            BtleSlipClientNotConnectedException
            | BtleSlipIoException e
        ) {
            // Client exceptions are rethrown unchanged so the broader catch below does not wrap
            // them.
            throw e;
        } catch (IOException e) {
            // Any other IOException from the SLIP layer is wrapped in the client's IO exception.
            throw new BtleSlipIoException(e);
        }
    }

    @Override
    public final void send(UBytes data)
        throws
        IllegalArgumentException,
        BtleSlipClientNotConnectedException,
        BtleSlipIoException {
        if (this.isConnected() == false) {
            throw new BtleSlipClientNotConnectedException();
        }
        try {
            super.send(data);
        } catch (
            BtleSlipClientNotConnectedException
            | BtleSlipIoException e
        ) {
            throw e;
        } catch (IOException e) {
            throw new BtleSlipIoException(e);
        }
    }

    /**
     * Subclasses report link state; receive and send consult it on every call.
     */
    protected abstract boolean isConnected();

    @Override
    protected final int doReceiveRawBytes(byte[] dest)
        throws InterruptedException, IOException {
        UBytes next = (UBytes)
            (
                this.extraCacheQueue.isEmpty()
                ? this.slipInputQueue
                : this.extraCacheQueue
            ).poll();
        if (next == null) {
            // An empty queue yields 0, meaning no bytes are available yet.
            return 0;
        }
        int length = next.length();
        if (length > dest.length) {
            // keep what does not fit for the next call
            next.copyPrefixTo(dest, dest.length);
            length = dest.length;
            // Example: a 20-byte chunk and a 16-byte buffer copy 16 bytes, queue the last 4 and
            // return 16; the next call returns those 4 before any new chunk.
            int rem = next.length() - dest.length;
            this.extraCacheQueue.add(
                UBytes.createUnsafe(next.toArray(dest.length, rem))
            );
        } else {
            next.copyTo(dest);
        }
        return length;
    }
}
