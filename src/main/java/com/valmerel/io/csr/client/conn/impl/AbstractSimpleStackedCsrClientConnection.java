/*
 * Base for a CSR client connection layered over an Android BLE SLIP connection. It holds the lower
 * connection and the CSR client context, both required non-null. Address queries are forwarded to
 * the lower connection, and its NotConnectedException is turned into
 * CsrClientNotConnectedException. Connection state defaults to the lower layer's, and subclasses
 * may add further conditions by overriding isConnected.
 */
package com.valmerel.io.csr.client.conn.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.context.impl.DefaultCsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

public abstract class AbstractSimpleStackedCsrClientConnection implements ICsrClientConnection {
    
    /**
     * The connection everything below CSR runs on; subclasses connect and disconnect it directly,
     * and getLowerLayerConnectionInfo exposes it as an IConnection.
     */
    protected final DefaultAndroidBtleSlipClientConnection lowerLayerConnection;
    protected final ICsrClientContext csrClientContext;
    
    
    public AbstractSimpleStackedCsrClientConnection(final DefaultCsrClientContext csrClientContext, final DefaultAndroidBtleSlipClientConnection llConn) throws IllegalArgumentException {
        // assertions
        if (llConn == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (csrClientContext == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        this.lowerLayerConnection = llConn;
        this.csrClientContext = csrClientContext;
    }

    @Override
    public final ICsrClientContext getContext() {
        return csrClientContext;
    }
    
    @Override
    public final IConnection getLowerLayerConnectionInfo() {
        // Returns the live lower-layer object itself, not a snapshot of its state.
        return this.lowerLayerConnection;
    }
    
    @Override
    public final IEpAddress getLocalAddress() throws CsrClientNotConnectedException {
        try {
            return this.lowerLayerConnection.getLocalAddress();
        } catch(NotConnectedException e) {
            // The lower-layer exception is kept as the cause, so its detail is not lost.
            throw new CsrClientNotConnectedException(e);
        }
    }

    @Override
    public final IEpAddress getRemoteAddress() throws CsrClientNotConnectedException {
        try {
            return this.lowerLayerConnection.getRemoteAddress();
        } catch(NotConnectedException e) {
            throw new CsrClientNotConnectedException(e);
        }
    }

    /**
     * Left non-final so a subclass can require more than the lower layer being up.
     */
    @Override
    public boolean isConnected() {
        return lowerLayerConnection.isConnected();
    }
}
