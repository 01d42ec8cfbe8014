/*
 * Builds and disposes the frame channel adapters that carry CSR client frames over a BTLE-SLIP
 * connection. Both limits are fixed at construction. Create caps the connection's receive size at
 * maxFrameSize and checks what payload size the context's frame codec derives from it. It then
 * builds a session from the context and wraps the session, the transfer handler and baseIoTimeout
 * in a new SimpleBtleCsrClientFrameChannelAdapter.
 */
package com.valmerel.io.csr.client.connector.btle.channel.impl;

import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannelAdapterProvider;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.session.impl.SimpleCsrClientSession;

import java.io.IOException;

public final class DefaultBtleCsrClientFrameChannelAdapterProvider
        implements
            ICsrClientFrameChannelAdapterProvider
{

    /**
     * Handed to every adapter this provider makes, which adds it to each call's own timeout; must
     * be positive.
     */
    protected final int baseIoTimeout;
    /**
     * Used twice: as the receive cap on the transfer handler and as the frame size the codec turns
     * into a payload budget.
     */
    protected final int maxFrameSize;

    public DefaultBtleCsrClientFrameChannelAdapterProvider(
            final int baseIoTimeout,
            final int maxFrameSize
    )
            throws
            IllegalArgumentException
    {
        if (baseIoTimeout <= 0)
            throw new IllegalArgumentException("argument out of range (>0)");
        if (maxFrameSize <= 0)
            throw new IllegalArgumentException("argument out of range (>0)");

        this.baseIoTimeout = baseIoTimeout;
        this.maxFrameSize = maxFrameSize;
    }

    @Override
    public final SimpleBtleCsrClientFrameChannelAdapter create(
            final ICsrClientContext context,
            final IBtleSlipClientConnection conn
    )
            throws
            IllegalArgumentException,
            InterruptedException,
            IOException
    {
        if (conn == null)
            throw new IllegalArgumentException("'null' argument");
        if (!(conn instanceof IBtleSlipClientConnection))
            throw new IllegalArgumentException("unsupported connection: " + conn.getClass().toString());

        final IBtleSlipClientConnection bsConn = conn;

        final int maxFrameSize = this.maxFrameSize;
        final DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler th = conn.getTransferHandler();
        // The limit is applied to the handler before the context is checked, so a call with a null
        // context still leaves it set.
        th.setMaxReceiveSize(maxFrameSize);

        if (context == null)
            throw new IllegalArgumentException("'null' argument");

        final int maxPayloadDataSize = context.getCoreIoContext().getFrameCodec().calcMaxPayloadDataSize(this.maxFrameSize);
        final SimpleCsrClientSession.Builder builder = new SimpleCsrClientSession.Builder(context);
        // A negative payload size from the codec for maxFrameSize is refused before the session is
        // built.
        if (maxPayloadDataSize < 0)
            throw new IllegalArgumentException("argument out of range (>=0)");
        final SimpleCsrClientSession session = builder.build();

        return new SimpleBtleCsrClientFrameChannelAdapter(session, th, this.baseIoTimeout);
    }

    @Override
    public final void dispose(
            final SimpleBtleCsrClientFrameChannelAdapter adapter,
            final IBtleSlipClientConnection csrConn
    )
            throws
            IllegalArgumentException,
            InterruptedException,
            IOException
    {
        // Only checks both arguments for null; nothing is closed or released here.
        if (adapter == null)
            throw new IllegalArgumentException("'null' argument");
        if (csrConn == null)
            throw new IllegalArgumentException("'null' argument");

    }

}
