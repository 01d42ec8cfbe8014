package com.valmerel.io.gwcfg.client.channel;

import com.valmerel.io.gwcfg.client.exception.GwCfgClientIoException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.client.session.IGwCfgClientSession;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdRequest;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdResponse;

/**
 * Command i/o channel of a <code>gwcfg</code>-client connection: one request, one response.
 * <p>
 * Available as long as the owning connection is connected.
 * 
 * @see com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection#getCmdIoChannel()
 */
public interface IGwCfgClientCmdIoChannel {

    /**
     * Gets the <code>gwcfg</code>-session this channel runs in
     */
    IGwCfgClientSession getSession();

    /**
     * Sends a command request and waits for its response
     * 
     * @param request
     *            the command request, must not be <code>null</code>
     * @param timeoutMs
     *            maximum time to wait for the response in milliseconds (&gt;= 0)
     * @return the command response, never <code>null</code>; a command error is returned as a
     *         response carrying a {@link com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError}
     * @throws IllegalArgumentException
     *             on invalid arguments
     * @throws InterruptedException
     *             if interrupted while waiting
     * @throws GwCfgClientNotConnectedException
     *             if the channel is not (or no longer) connected
     * @throws GwCfgClientIoException
     *             on i/o errors, including timeouts ({@link com.valmerel.io.gwcfg.client.exception.GwCfgClientTimeoutException})
     */
    GwCfgCmdResponse sendReceive(GwCfgCmdRequest request, int timeoutMs)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientIoException;
}
