/*
 * Adds a CSR frame channel on top of the lower-layer BLE SLIP connection. connect first tears down
 * any earlier channel and lower-layer connection, then connects the lower layer and asks the
 * adapter provider to create the channel. If either step fails, it disposes the channel and
 * disconnects the lower layer before rethrowing, which leaves the object disconnected. The frame
 * channel field is the shared state: connect sets it, internalDisposeFrameChannel clears it, and
 * isConnected and getFrameChannel read it.
 */
package com.valmerel.io.csr.client.conn.impl;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.connector.btle.channel.impl.DefaultBtleCsrClientFrameChannelAdapterProvider;
import com.valmerel.io.csr.client.connector.btle.channel.impl.SimpleBtleCsrClientFrameChannelAdapter;
import com.valmerel.io.csr.client.context.impl.DefaultCsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientConnectFailedException;
import com.valmerel.io.csr.client.exception.CsrClientLowerLayerConnectFailedException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

import java.io.IOException;

public final class SimpleStackedCsrClientConnection extends AbstractSimpleStackedCsrClientConnection {
    
    /**
     * This is non-null only between a successful connect and the next dispose. isConnected and
     * getFrameChannel both rely on that.
     */
    private SimpleBtleCsrClientFrameChannelAdapter frameChannel = null;
    
    private final DefaultBtleCsrClientFrameChannelAdapterProvider frameChannelAdapterProvider;
    

    public SimpleStackedCsrClientConnection(final DefaultCsrClientContext csrClientContext,
                                            final DefaultAndroidBtleSlipClientConnection llConn,
                                            final DefaultBtleCsrClientFrameChannelAdapterProvider frameChannelAdapterProvider) throws IllegalArgumentException {
        super(csrClientContext, llConn);
        // assertions
        if (frameChannelAdapterProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.frameChannelAdapterProvider = frameChannelAdapterProvider;
    }

    @Override
    public final boolean isConnected() {
        // A connected lower layer without a channel, for example after channel creation failed,
        // still counts as not connected.
        return super.isConnected() && frameChannel != null;
    }

    @Override
    public final void connect() throws IllegalStateException, CsrClientConnectFailedException {
        // make sure that any existing connection is cleaned-up
        internalDisposeFrameChannel();
        // Starting from a disconnected lower layer means a second connect call does a clean
        // reconnect and does not reuse old state.
        lowerLayerConnection.disconnect();

        try {
            try {
                lowerLayerConnection.connect();
            } catch (ConnectFailedException e) {
                // A lower-layer connect failure gets its own exception type, with the original
                // kept as the cause.
                throw new CsrClientLowerLayerConnectFailedException(e);
            } catch (RuntimeException e) {
                // Runtime failures are turned into the checked exception so they reach the cleanup
                // catch below too.
                throw new CsrClientConnectFailedException("internal error in llConn", e); // $NON-NLS-1$
            }
            
            try {
                // create channel
                frameChannel = frameChannelAdapterProvider.create(csrClientContext, lowerLayerConnection);
            } catch (IOException e) {
                // All three channel-creation failures end as CsrClientConnectFailedException, so
                // the outer catch cleans up after each of them.
                throw new CsrClientConnectFailedException("CSR channel initialization failed due to i/o error", e); //$NON-NLS-1$
            } catch (InterruptedException e) {
                throw new CsrClientConnectFailedException("CSR channel initialization interrupted", e); //$NON-NLS-1$
            } catch (RuntimeException e) {
                throw new CsrClientConnectFailedException("CSR channel initialization failed due to internal error - " + e.getMessage(), e); //$NON-NLS-1$
            }
        } catch (CsrClientConnectFailedException e) {
            // cleanup
            internalDisposeFrameChannel();
            // The channel is disposed first (a no-op if creation failed), then the lower layer is
            // dropped, undoing whatever step had already succeeded.
            lowerLayerConnection.disconnect();

            // The same exception is rethrown after cleanup, so the caller sees the original
            // failure.
            throw e; // forward
        }
    }

    @Override
    public final void disconnect() {
        // clean up
        internalDisposeFrameChannel();
        // The channel is disposed before the lower layer is disconnected, so the provider's
        // dispose is handed a connection this method has not yet torn down.
        lowerLayerConnection.disconnect();
    }
    
    @Override
    public final ICsrClientFrameChannel getFrameChannel() throws CsrClientNotConnectedException {
        // The field is read into a local once, so the null check and the return see the same value
        // even if another thread clears the field in between.
        final SimpleBtleCsrClientFrameChannelAdapter frameChannel = this.frameChannel;
        if (frameChannel == null) {
            throw new CsrClientNotConnectedException("not connected"); //$NON-NLS-1$
        }

        return frameChannel;
    }
    
    /**
     * Safe to call repeatedly: without a channel it returns at once.
     */
    private void internalDisposeFrameChannel() {
        if (frameChannel == null) {
            return;
        }
        
        try {
            // Failures from dispose are swallowed so that connect and disconnect can go on to
            // disconnect the lower layer.
            frameChannelAdapterProvider.dispose(frameChannel, lowerLayerConnection);
        } catch(InterruptedException e) {
            // ignore
        } catch(IOException e) {
            // ignore
            final String msg = e.getMessage();
        } catch(RuntimeException e) {
            // ignore
        } finally {
            // The field is cleared even when dispose fails, so isConnected reports false and the
            // same channel is never disposed twice.
            frameChannel = null;
        }
    }
}
