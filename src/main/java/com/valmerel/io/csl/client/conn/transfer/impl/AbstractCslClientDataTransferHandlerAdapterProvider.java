/*
 * Builds the ciphered-frame adapter in a fixed order: null checks, then the subclass's raw byte
 * handler over the lower connection, then the codec taken from the context's core I/O context,
 * with the raw handler and the codec joined into one adapter.
 */
package com.valmerel.io.csl.client.conn.transfer.impl;

import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csl.client.conn.transfer.ICslClientDataTransferHandlerAdapterProvider;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslCipheredFrameCodec;

import java.io.IOException;

public abstract class AbstractCslClientDataTransferHandlerAdapterProvider implements ICslClientDataTransferHandlerAdapterProvider {

	@Override
	public final DefaultCslDataTransferHandlerAdapter create(final ICslClientContext ctx, final IBtleSlipClientConnection lowerLayerConnection) throws IllegalArgumentException, InterruptedException, IOException {
		if (lowerLayerConnection == null) { throw new IllegalArgumentException("'null' argument"); }
		if (ctx == null) { throw new IllegalArgumentException("'null' argument"); }

		final DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler rawDataTransferHandler = this.createRawDataTransferHandler(ctx, lowerLayerConnection);
		final DefaultCslCipheredFrameCodec cipheredFrameCodec = ctx.getCoreIoContext().getCipheredFrameCodec();

		return new DefaultCslDataTransferHandlerAdapter(cipheredFrameCodec, rawDataTransferHandler);
	}

	/**
	 * Subclass hook; an IOException thrown here passes straight out of create(), and connect()
	 * reports it as an I/O initialization failure.
	 */
	protected abstract DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler createRawDataTransferHandler(final ICslClientContext ctx, final IBtleSlipClientConnection lowerLayerConnection) throws IllegalArgumentException, IOException;
}
