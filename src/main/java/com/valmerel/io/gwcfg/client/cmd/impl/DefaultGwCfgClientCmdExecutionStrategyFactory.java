/*
 * Returns a new execution strategy bound to the given connection on every call and keeps no state
 * of its own.
 */
package com.valmerel.io.gwcfg.client.cmd.impl;

import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategyFactory;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;

/**
 * Default factory for {@link DefaultGwCfgClientCmdExecutionStrategy} instances.
 *
 */
public final class DefaultGwCfgClientCmdExecutionStrategyFactory
implements IGwCfgClientCmdExecutionStrategyFactory {
	
	@Override
	public final DefaultGwCfgClientCmdExecutionStrategy createCmdExecutionStrategy(
			SimpleStackedGwCfgClientConnection conn) throws IllegalArgumentException {
		
		// A null connection is rejected by the strategy's constructor with
		// IllegalArgumentException.
		return new DefaultGwCfgClientCmdExecutionStrategy(conn);
	}

}
