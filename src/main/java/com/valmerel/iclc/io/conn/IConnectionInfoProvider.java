package com.valmerel.iclc.io.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * Read-only view of a connection's state and its two endpoints. The address getters throw
 * NotConnectedException when no connection is established.
 */
public interface IConnectionInfoProvider {
    /**
     * Tells if the associated connection is established.
     * @return <ul><li><b>true</b>: a connection is established;</li><li><b>false</b>: no connection established.</li></ul>
     * */
    boolean isConnected();

    /**
     * Provides the address of the local peer.
     * @return the local {@link IEpAddress} object.
     * @throws NotConnectedException when there is no connexion established.
     * */
    IEpAddress getLocalAddress() throws NotConnectedException;

    /**
     * Provides the address of the distant peer.
     * @return the remote {@link IEpAddress}.
     * @throws NotConnectedException when there is no connexion established.
     * */
    IEpAddress getRemoteAddress() throws NotConnectedException;

    /**
     * Returns the IConnection of the layer beneath this one.
     */
    public IConnection getLowerLayerConnectionInfo();
}
