package com.valmerel.io.csr.client.cmd;

/**
 * Gives the command handlers of one connection.
 *
 * @see com.valmerel.io.csr.client.cmd.impl.LazyCsrClientCmdHandlerProvider
 */
public interface ICsrClientCmdHandlerProvider {

    /**
     * @return handler of the system class commands
     */
    ICsrClientSystemCmdHandler getSystemCmdHandler();

    /**
     * @return handler of the firmware update class commands
     */
    ICsrClientFwUpdateCmdHandler getFwUpdateCmdHandler();

}
