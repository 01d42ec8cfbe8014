/*
 * Stacks a CSL frame transfer layer on top of a BTLE SLIP lower-layer connection. connect() first
 * connects the lower layer and then asks the provider to build the ciphered-frame transfer handler
 * over it, while disconnect() drops the handler and disconnects the lower layer. The handler field
 * is the shared state that marks the CSL layer as up: it is null before connect, after a failed
 * connect and after disconnect. Address queries go straight to the lower layer, with its
 * not-connected error rewrapped as the CSL variant.
 */
package com.valmerel.io.csl.client.conn.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.exception.ConnectFailedException;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csl.client.conn.ICslClientConnection;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleSlipCslDataTransferHandlerAdapterProvider;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientConnectFailedException;
import com.valmerel.io.csl.client.exception.CslClientLowerLayerConnectFailedException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;

import java.io.IOException;

public abstract class AbstractSimpleStackedCslClientConnection<T> implements ICslClientConnection {

	protected final ICslClientContext clientContext;
	/**
	 * Set only by connect() and reset to null on rollback or disconnect; subclasses read it to
	 * hand out the handler, and null means the CSL layer is down.
	 */
	protected T cipheredFrameTransferHandler = null;
	protected final DefaultBtleSlipCslDataTransferHandlerAdapterProvider transferHandlerProvider;
	protected final DefaultAndroidBtleSlipClientConnection lowerLayerConnection;

	public AbstractSimpleStackedCslClientConnection(ICslClientContext clientContext, DefaultAndroidBtleSlipClientConnection lowerLayerConnection, DefaultBtleSlipCslDataTransferHandlerAdapterProvider transferHandlerProvider) throws IllegalArgumentException {
		super();
		if (lowerLayerConnection == null) {			throw new IllegalArgumentException("'null' argument");		}
		if (clientContext == null) {			throw new IllegalArgumentException("'null' argument");		}
		if (transferHandlerProvider == null) {			throw new IllegalArgumentException("'null' argument");		}
		this.transferHandlerProvider = transferHandlerProvider;
		this.lowerLayerConnection = lowerLayerConnection;
		this.clientContext = clientContext;
	}


	@Override
    public final IConnection getLowerLayerConnectionInfo() { return lowerLayerConnection; }

	@Override
    public final IEpAddress getLocalAddress() throws CslClientNotConnectedException {
	    try {
            return lowerLayerConnection.getLocalAddress();
        } catch (NotConnectedException ncex) {
            throw new CslClientNotConnectedException(ncex);
        }
    }

	@Override
    public final IEpAddress getRemoteAddress() throws CslClientNotConnectedException {
	    try {
            return lowerLayerConnection.getRemoteAddress();
        } catch (NotConnectedException ncex) {
            throw new CslClientNotConnectedException(ncex);
        }
    }

	@Override
    public final ICslClientContext getContext() { return clientContext; }

	@Override
	public final boolean isConnected() {
		// Both layers must be up, so a lower link that connected while the handler was not yet
		// built still reports false.
		return lowerLayerConnection.isConnected() && cipheredFrameTransferHandler != null;
	}

	@Override
	public final void connect() throws IllegalStateException, CslClientConnectFailedException {
	    try {
    		//connect lower layer
    		try {
                lowerLayerConnection.connect();
            } catch (ConnectFailedException e) {
                throw new CslClientLowerLayerConnectFailedException(e);
            } catch (RuntimeException rtex) {
                throw new CslClientConnectFailedException(
                        "internal error in llConn", rtex
                );
            }
    		//init CSL-TH
    		try {
    			// The cast to T is unchecked because of erasure; the unicast subclass fixes T to
    			// the ciphered-frame handler interface, which the adapter returned by the provider
    			// implements.
    			cipheredFrameTransferHandler = (T) this.transferHandlerProvider.create(clientContext, lowerLayerConnection);
    		} catch (IOException e) {
    			throw new CslClientConnectFailedException("CSL-TH initialization failed due to i/o error", e);
    		} catch (InterruptedException e) {
    			throw new CslClientConnectFailedException("CSL-TH initialization interrupted", e);
    		} catch (RuntimeException rte) {
    			throw new CslClientConnectFailedException("CSL-TH initialization failed due to internal error - " + rte.getMessage(), rte);
    		}
	    } catch (CslClientConnectFailedException ccfex) {
            // Rollback clears any handler and disconnects the lower layer before rethrowing, so a
            // failed connect leaves isConnected() false.
            if (cipheredFrameTransferHandler != null) { cipheredFrameTransferHandler = null; }
	        lowerLayerConnection.disconnect();
	        throw ccfex;
        }
	}

	@Override
	public final void disconnect() {
		// Same teardown as the failed-connect path; the handler is cleared first, so isConnected()
		// is already false before the lower link goes down.
		if (cipheredFrameTransferHandler != null) { cipheredFrameTransferHandler = null; }
		lowerLayerConnection.disconnect();
	}

}
