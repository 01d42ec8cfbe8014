package com.valmerel.io.gwcfg.client.cmd;

import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandler;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;

/**
 * Factory for {@link IGwCfgClientCmdHandler} instances.
 * 
 * @see com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandlerFactory
 */
public interface IGwCfgClientCmdHandlerFactory {

    /**
     * Creates a new command handler bound to the given connection
     */
    DefaultGwCfgClientCmdHandler createCmdHandler(SimpleStackedGwCfgClientConnection conn)
            throws IllegalArgumentException;
}
