/*
 * Fixes the stacked connection's handler type to the ciphered-frame transfer handler and exposes
 * that handler for unicast use, adding nothing to the base connect and disconnect behaviour.
 */
package com.valmerel.io.csl.client.conn.impl;

import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFrameDataTransferHandler;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleSlipCslDataTransferHandlerAdapterProvider;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;

public final class SimpleStackedCslUnicastClientConnection extends AbstractSimpleStackedCslClientConnection<ICslClientCipheredFrameDataTransferHandler> implements ICslUnicastClientConnection {

	public SimpleStackedCslUnicastClientConnection(
	        final ICslClientContext clientContext,
            final DefaultAndroidBtleSlipClientConnection lowerLayerConnection,
			final DefaultBtleSlipCslDataTransferHandlerAdapterProvider transferHandlerProvider
	) throws IllegalArgumentException {
		super(clientContext, lowerLayerConnection, transferHandlerProvider);
	}

	@Override
	public final ICslClientCipheredFrameDataTransferHandler getTransferHandler() throws CslClientNotConnectedException {
		// Checks only the handler, not the lower link: it returns the handler whenever connect()
		// built one that disconnect() has not cleared, and throws otherwise.
		if (this.cipheredFrameTransferHandler == null) { throw new CslClientNotConnectedException("not connected"); }
		return this.cipheredFrameTransferHandler;
	}

}
