/*
 * Sends one raw CSR frame over a BTLE-SLIP transfer handler and waits for the reply, as the
 * transport step under AbstractSimpleCsrClientFrameChannel. Each call sends, then sets the receive
 * timeout, then receives. Transport failures and empty replies are turned into CSR client
 * exceptions.
 */
package com.valmerel.io.csr.client.connector.btle.channel.impl;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleSlipClientConnection;
import com.valmerel.io.csr.client.channel.impl.AbstractSimpleCsrClientFrameChannel;
import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.exception.CsrClientPipeException;
import com.valmerel.io.csr.client.exception.CsrClientTimeoutException;
import com.valmerel.io.csr.client.session.impl.SimpleCsrClientSession;

import java.io.IOException;

public final class SimpleBtleCsrClientFrameChannelAdapter
        extends
            AbstractSimpleCsrClientFrameChannel
{

    /**
     * Obtained by the provider from the BTLE-SLIP connection; every send and receive of this
     * channel goes through it.
     */
    protected final DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler rawDataTransferHandler;
    /**
     * Fixed margin added to each call's ioTimeout; must be positive.
     */
    protected final int baseIoTimeout;

    public SimpleBtleCsrClientFrameChannelAdapter(
            final SimpleCsrClientSession session,
            final DefaultAndroidBtleSlipClientConnection.DefaultAndroidBtleSlipClientTransferHandler rawDataTransferHandler,
            final int baseIoTimeout
    )
            throws
            IllegalArgumentException
    {
        super(session);

        if (rawDataTransferHandler == null)
            throw new IllegalArgumentException("'null' argument");
        if (baseIoTimeout <= 0)
            throw new IllegalArgumentException("argument out of range (>0)");

        this.rawDataTransferHandler = rawDataTransferHandler;
        this.baseIoTimeout = baseIoTimeout;
    }

    @Override
    protected final UBytes doSendReceiveRawFrameData(
            final UBytes frameData,
            final int ioTimeout
    )
            throws
            IllegalArgumentException,
            InterruptedException,
            CsrClientNotConnectedException,
            CsrClientIoException
    {
        if (frameData == null)
            throw new IllegalArgumentException("'null' argument");
        if (ioTimeout < 0)
            throw new IllegalArgumentException("argument out of range (>=0)");

        final UBytes result;
        try {
            this.rawDataTransferHandler.send(frameData);
            // The timeout is set after the send, so it covers only the wait for the reply. With
            // baseIoTimeout 500 and ioTimeout 1000 the receive waits up to 1500, while ioTimeout 0
            // leaves just the base.
            this.rawDataTransferHandler.setReceiveTimeout(this.baseIoTimeout + ioTimeout);
            result = this.rawDataTransferHandler.receive();
        }
        catch (final NotConnectedException e) {
            throw new CsrClientNotConnectedException(e);
        }
        catch (final IOException e) {
            throw new CsrClientPipeException(e);
        }
        catch (final RuntimeException e) {
            throw new CsrClientIoException("internal error", e);
        }

        // an empty reply means nothing arrived before the receive timeout
        if ((result == null) || (result.length() == 0))
            throw new CsrClientTimeoutException();

        return result;
    }

}
