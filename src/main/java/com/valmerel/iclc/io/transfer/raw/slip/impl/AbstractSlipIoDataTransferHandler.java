package com.valmerel.iclc.io.transfer.raw.slip.impl;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeout;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

import java.io.IOException;

/**
 * Transfers packets as SLIP (RFC 1055) frames over a byte stream. Subclasses move the raw bytes:
 * {@link #doSendRawData(byte[])} writes framed bytes, {@link #doReceiveRawBytes(byte[])} returns
 * the bytes available at the time of the call without waiting.
 * <p>
 * Not thread safe for concurrent receives: the deframing state is shared by all calls.
 *
 * @see DefaultSlipInputDataProcessor
 * @see DefaultSlipOutputDataProcessor
 */
public abstract class AbstractSlipIoDataTransferHandler implements IRawDataTransferHandler {

    /** size of the buffer given to {@link #doReceiveRawBytes(byte[])} */
    protected static final int RECEIVE_BUFFER_SIZE = 512;

    /** pause between two reads that returned no bytes, in milliseconds */
    protected static final long RECEIVE_POLL_INTERVAL_MS = 5L;

    /* -- fields -- */

    protected final DefaultSlipInputDataProcessor inputProcessor;

    protected final DefaultSlipOutputDataProcessor outputProcessor;

    /** creates the timeout of each receive */
    protected final ITimeoutFactory timeoutFactory;

    /** buffer of {@link #doReceiveRawBytes(byte[])} */
    private final byte[] receiveBuffer = new byte[RECEIVE_BUFFER_SIZE];

    /** receive timeout in milliseconds; 0 reads once what is available */
    private volatile int receiveTimeoutMs = 0;

    /** largest packet {@link #receive()} accepts, in bytes; 0 for no limit */
    private volatile int maxReceiveSize = 0;

    /* -- construction -- */

    /**
     * @param inputProcessor  deframer of received bytes; must not be {@code null}
     * @param outputProcessor framer of sent packets; must not be {@code null}
     * @param timeoutFactory  creates the receive timeouts; must not be {@code null}
     * @throws IllegalArgumentException if an argument is {@code null}
     */
    public AbstractSlipIoDataTransferHandler(final DefaultSlipInputDataProcessor inputProcessor,
                                             final DefaultSlipOutputDataProcessor outputProcessor,
                                             final ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
        if (inputProcessor == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (outputProcessor == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (timeoutFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.inputProcessor = inputProcessor;
        this.outputProcessor = outputProcessor;
        this.timeoutFactory = timeoutFactory;
    }

    /* -- IRawDataTransferHandler -- */

    @Override
    public void setReceiveTimeout(final int timeout) throws IllegalArgumentException {
        if (timeout < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.receiveTimeoutMs = timeout;
    }

    /**
     * Sets the largest packet {@link #receive()} accepts; a longer one fails the receive.
     *
     * @param size the size in bytes; 0 for no limit
     * @throws IllegalArgumentException if {@code size<0}
     */
    public void setMaxReceiveSize(final int size) throws IllegalArgumentException {
        if (size < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.maxReceiveSize = size;
    }

    /**
     * Frames the packet and writes it with {@link #doSendRawData(byte[])}.
     */
    @Override
    public void send(final UBytes data) throws IllegalArgumentException, IOException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        doSendRawData(this.outputProcessor.process(data));
    }

    /**
     * Returns the next packet. A packet finished by an earlier read is returned at once; otherwise
     * bytes are read until a packet is finished or the receive timeout expires.
     *
     * @return the packet data, or {@code null} if no packet was finished in time
     * @throws IOException if reading failed or the packet, finished or not, is longer than the
     *         maximum receive size
     */
    @Override
    public UBytes receive() throws InterruptedException, IOException {
        final UBytes packet = doReceivePacket();
        final int max = this.maxReceiveSize;
        if (packet != null && max > 0 && packet.length() > max) {
            throw new IOException("received packet too large: " + packet.length() + " > " + max);
        }
        return packet;
    }

    private UBytes doReceivePacket() throws InterruptedException, IOException {
        UBytes packet = this.inputProcessor.pollPacket();
        if (packet != null) {
            return packet;
        }

        final ITimeout timeout = this.timeoutFactory.create(this.receiveTimeoutMs);
        while (true) {
            final int count = doReceiveRawBytes(this.receiveBuffer);
            if (count > 0) {
                // A chunk may finish several packets; the others wait for the next receive.
                this.inputProcessor.process(this.receiveBuffer, 0, count);
                packet = this.inputProcessor.pollPacket();
                if (packet != null) {
                    return packet;
                }
                // An unfinished packet already longer than the maximum fails now, not at its end.
                final int max = this.maxReceiveSize;
                final int pending = this.inputProcessor.getPendingLength();
                if (max > 0 && pending > max) {
                    throw new IOException("received packet too large: " + pending + " > " + max);
                }
            }
            if (timeout.isExpired()) {
                return null;
            }
            if (count <= 0) {
                Thread.sleep(RECEIVE_POLL_INTERVAL_MS);
            }
        }
    }

    /* -- abstract -- */

    /**
     * Reads the received bytes available now, without waiting.
     *
     * @param dest buffer to fill from index 0
     * @return amount of bytes written to {@code dest}; 0 if none are available
     * @throws InterruptedException if the thread was interrupted
     * @throws IOException if reading failed
     */
    protected abstract int doReceiveRawBytes(byte[] dest) throws InterruptedException, IOException;

    /**
     * Writes framed bytes.
     *
     * @param rawData the bytes to write
     * @throws IOException if writing failed
     */
    protected abstract void doSendRawData(byte[] rawData) throws IOException;
}
