/*
 * Declares how a CSL frame transfer adapter is built over a BTLE SLIP client connection, and lets
 * callers ask whether a provider supports a given connector settings class.
 */
package com.valmerel.io.csl.client.conn.transfer;

import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.csl.client.conn.transfer.impl.DefaultCslDataTransferHandlerAdapter;
import com.valmerel.io.csl.client.context.ICslClientContext;

import java.io.IOException;

public interface ICslClientDataTransferHandlerAdapterProvider {

	public DefaultCslDataTransferHandlerAdapter create(final ICslClientContext ctx, final IBtleSlipClientConnection lowerLayerConnection) throws IllegalArgumentException, InterruptedException, IOException;

	public boolean isSupported(Class<?> connectorSettingsCls);
}
