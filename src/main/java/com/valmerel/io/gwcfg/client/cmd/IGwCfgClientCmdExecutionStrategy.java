package com.valmerel.io.gwcfg.client.cmd;

import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpec;

/**
 * Strategy executing a single <code>gwcfg</code>-command on a connection.
 * 
 * @see com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdExecutionStrategy
 */
public interface IGwCfgClientCmdExecutionStrategy {

    /**
     * Gets the connection the commands are executed on
     */
    IGwCfgClientConnection getConnection();

    /**
     * Gets the context of the connection
     */
    IGwCfgClientContext getContext();

    /**
     * Executes a command and processes its response
     * 
     * @param cmdSpec
     *            the command specification, must not be <code>null</code>
     * @param requestPayload
     *            the request payload; must not be <code>null</code> if the command has a request payload
     * @return the decoded response payload, or <code>null</code> for commands without response payload
     */
    Object execAndProcessCmd(DefaultGwCfgCmdSpec cmdSpec, Object requestPayload)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException;
}
