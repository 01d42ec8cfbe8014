package com.valmerel.io.csr.client.cmd;

import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;

/**
 * Strategy executing a single CSR command on a connection.
 *
 * @see com.valmerel.io.csr.client.cmd.impl.DefaultCsrClientCmdExecutionStrategy
 */
public interface ICsrClientCmdExecutionStrategy {

    /**
     * @return connection the commands are executed on
     */
    ICsrClientConnection getConnection();

    /**
     * @return client context of the connection
     */
    ICsrClientContext getContext();

    /**
     * Executes a command and processes its response.
     *
     * @param cmdSpec command specification, must not be null
     * @param requestPayload request payload; must not be null if the command has a request payload
     * @return decoded response payload, or null for commands without response payload
     * @throws IllegalArgumentException on invalid arguments
     * @throws InterruptedException if interrupted while waiting for the response
     * @throws CsrClientNotConnectedException if the connection is not (or no longer) connected
     * @throws CsrClientCmdException if the command failed or the device answered with an error code
     */
    <I, O> O execAndProcessCmd(ICsrCmdSpec<I, O> cmdSpec, I requestPayload)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

}
