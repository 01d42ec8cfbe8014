package com.valmerel.iclc.io.conn;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * A connection between a local and a remote endpoint, which can be established and closed.
 *
 * @see IConnectionInfoProvider
 */
public interface IConnection extends IConnectionInfoProvider {

    /**
     * Establishes the connection.
     *
     * @throws IllegalStateException  if the connection is already established
     * @throws ConnectFailedException if the connection could not be established
     */
    void connect() throws IllegalStateException, ConnectFailedException;

    /**
     * Closes the connection. Does nothing if no connection is established.
     */
    void disconnect();
}
