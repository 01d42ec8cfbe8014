package com.valmerel.io.csr.client.cmd;

import com.valmerel.io.csr.client.conn.ICsrClientConnection;

/**
 * Creates the command handler provider of a connection.
 *
 * @see com.valmerel.io.csr.client.cmd.impl.LazyCsrClientCmdHandlerProviderFactory
 */
public interface ICsrClientCmdHandlerProviderFactory {

    /**
     * @param clientConn connection the handlers execute their commands on
     * @return command handler provider bound to the connection
     * @throws IllegalArgumentException in case of illegal argument
     */
    ICsrClientCmdHandlerProvider createCmdHandlerProvider(ICsrClientConnection clientConn) throws IllegalArgumentException;

}
