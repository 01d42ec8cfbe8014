package com.valmerel.io.gwcfg.client.cmd;

import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdExecutionStrategy;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;

/**
 * Factory for {@link IGwCfgClientCmdExecutionStrategy} instances.
 * 
 * @see com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdExecutionStrategyFactory
 */
public interface IGwCfgClientCmdExecutionStrategyFactory {

    /**
     * Creates a new execution strategy bound to the given connection
     */
    DefaultGwCfgClientCmdExecutionStrategy createCmdExecutionStrategy(SimpleStackedGwCfgClientConnection conn)
            throws IllegalArgumentException;
}
