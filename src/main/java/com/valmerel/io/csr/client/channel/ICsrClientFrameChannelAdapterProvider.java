package com.valmerel.io.csr.client.channel;

import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.csr.client.connector.btle.channel.impl.SimpleBtleCsrClientFrameChannelAdapter;
import com.valmerel.io.csr.client.context.ICsrClientContext;

import java.io.IOException;

/**
 * Creates and disposes the frame channels stacked on a lower layer connection.
 *
 * @see ICsrClientFrameChannel
 */
public interface ICsrClientFrameChannelAdapterProvider {

    /**
     * Creates a frame channel on top of an already connected lower layer connection.
     *
     * @param context client context
     * @param conn connected lower layer connection
     * @return the created channel
     */
    ICsrClientFrameChannel create(ICsrClientContext context, IBtleSlipClientConnection conn)
            throws IllegalArgumentException, InterruptedException, IOException;

    /**
     * Disposes a channel created by this provider; the lower layer connection stays open.
     *
     * @param adapter channel to dispose
     * @param csrConn lower layer connection the channel was created on
     */
    void dispose(SimpleBtleCsrClientFrameChannelAdapter adapter, IBtleSlipClientConnection csrConn)
            throws IllegalArgumentException, InterruptedException, IOException;

}
