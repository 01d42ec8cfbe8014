/*
 * Supplies the CSL client's data transfer handlers for BTLE-SLIP connections. isSupported accepts
 * any class assignable to IBtleSlipClientConnection, and the factory constructor relies on that
 * check. createRawDataTransferHandler takes the connection's own transfer handler and sets its
 * maximum receive size from the frame buffer size in the client's IO config.
 */
package com.valmerel.io.csl.client.connector.btle.conn.impl;

import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csl.client.conn.transfer.impl.AbstractCslClientDataTransferHandlerAdapterProvider;
import com.valmerel.io.csl.client.context.ICslClientContext;

import java.io.IOException;

public final class DefaultBtleSlipCslDataTransferHandlerAdapterProvider
        extends AbstractCslClientDataTransferHandlerAdapterProvider {
    @Override
    public boolean isSupported(Class<?> connectionType) throws IllegalArgumentException {
        // True for IBtleSlipClientConnection itself and any subtype; a null argument makes
        // isAssignableFrom throw NullPointerException, not IllegalArgumentException.
        return IBtleSlipClientConnection.class.isAssignableFrom(connectionType);
    }

    @Override
    protected DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler createRawDataTransferHandler(ICslClientContext context,
                                                                                       IBtleSlipClientConnection connection) throws IllegalArgumentException, IOException {
        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (connection == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (!(connection instanceof IBtleSlipClientConnection)) {
            throw new IllegalArgumentException("unsupported connection: " + connection.getClass().toString());
        }

        IBtleSlipClientConnection slipConnection = connection;

        DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler transferHandler =
                slipConnection.getTransferHandler();

        // The receive limit is set from the context's IO config before the handler is returned, so
        // callers get it already sized to the frame buffer.
        transferHandler.setMaxReceiveSize(context.getClientIoConfig().getFrameBufferSize());

        return transferHandler;
    }
}
