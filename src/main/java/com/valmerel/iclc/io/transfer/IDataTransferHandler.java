package com.valmerel.iclc.io.transfer;

import java.io.IOException;

/**
 * Sends and receives data units over a connection.
 *
 * @param <T> type of the data units
 * @see com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler
 */
public interface IDataTransferHandler<T> {

    /**
     * Sets how long {@link #receive()} waits for a data unit.
     *
     * @param timeout the timeout in milliseconds; must be &gt;= 0
     * @throws IllegalArgumentException if {@code timeout<0}
     */
    void setReceiveTimeout(int timeout) throws IllegalArgumentException;

    /**
     * Sends a data unit.
     *
     * @param data the data unit; must not be {@code null}
     * @throws IllegalArgumentException if {@code data==null}
     * @throws IOException if sending failed
     */
    void send(T data) throws IllegalArgumentException, IOException;

    /**
     * Receives the next data unit, waiting at most the receive timeout.
     *
     * @return the data unit, or {@code null} if none arrived in time
     * @throws InterruptedException if the waiting thread was interrupted
     * @throws IOException if receiving failed
     */
    T receive() throws InterruptedException, IOException;
}
