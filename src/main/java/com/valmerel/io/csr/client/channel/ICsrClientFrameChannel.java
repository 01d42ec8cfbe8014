package com.valmerel.io.csr.client.channel;

import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.session.impl.SimpleCsrClientSession;
import com.valmerel.io.csr.core.frame.CsrFrame;

/**
 * Frame channel of a <code>csr</code>-client connection: one request frame, one response frame.
 * <p>
 * Available as long as the owning connection is connected.
 *
 * @see com.valmerel.io.csr.client.conn.ICsrClientConnection#getFrameChannel()
 */
public interface ICsrClientFrameChannel {

    /**
     * @return session the channel runs in
     */
    SimpleCsrClientSession getSession();

    /**
     * Sends a request frame and waits for the response frame.
     *
     * @param request request frame, must not be null
     * @param ioTimeout command specific wait time in milliseconds (&gt;= 0)
     * @return the received frame, never null
     * @throws IllegalArgumentException on invalid arguments
     * @throws InterruptedException if interrupted while waiting
     * @throws CsrClientNotConnectedException if the channel is not (or no longer) connected
     * @throws CsrClientIoException on i/o and frame codec errors, including timeouts
     *                              ({@link com.valmerel.io.csr.client.exception.CsrClientTimeoutException})
     */
    CsrFrame sendReceive(CsrFrame request, int ioTimeout)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientIoException;

}
