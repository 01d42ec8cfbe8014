package com.valmerel.io.csr.client.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientConnectFailedException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

/**
 * CSR client connection.
 * <p>
 * Addresses and the frame channel are available as long as the connection is connected.
 *
 * @see com.valmerel.io.csr.client.conn.impl.AbstractSimpleStackedCsrClientConnection
 */
public interface ICsrClientConnection extends IConnection {

    /**
     * @return client context of the connection
     */
    ICsrClientContext getContext();

    @Override
    IEpAddress getLocalAddress() throws CsrClientNotConnectedException;

    @Override
    IEpAddress getRemoteAddress() throws CsrClientNotConnectedException;

    /**
     * @return frame channel of the connection
     * @throws CsrClientNotConnectedException while not connected
     */
    ICsrClientFrameChannel getFrameChannel() throws CsrClientNotConnectedException;

    @Override
    void connect() throws IllegalStateException, CsrClientConnectFailedException;

}
