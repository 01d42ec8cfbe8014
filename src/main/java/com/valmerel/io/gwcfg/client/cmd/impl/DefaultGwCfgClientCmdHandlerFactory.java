/*
 * Builds one command handler per connection. It asks the strategy factory for a strategy bound to
 * the connection, takes the command spec factory from that connection's context, and passes both
 * to a new DefaultGwCfgClientCmdHandler.
 */
package com.valmerel.io.gwcfg.client.cmd.impl;

import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpecFactory;

/**
 * Default factory for {@link DefaultGwCfgClientCmdHandler} instances.
 *
 */
public final class DefaultGwCfgClientCmdHandlerFactory
implements IGwCfgClientCmdHandlerFactory {
	
	private final DefaultGwCfgClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory;
	
	public DefaultGwCfgClientCmdHandlerFactory(
			DefaultGwCfgClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory)
					throws IllegalArgumentException {
		
		// Stored as given; createCmdHandler dereferences it on every call, so it must be non-null
		// for the factory to work.
		this.cmdExecutionStrategyFactory = cmdExecutionStrategyFactory;
	}
	
	@Override
	public final DefaultGwCfgClientCmdHandler createCmdHandler(
			SimpleStackedGwCfgClientConnection conn) throws IllegalArgumentException {
		
		// A null connection is rejected here by the strategy with IllegalArgumentException before
		// any context lookup.
		DefaultGwCfgClientCmdExecutionStrategy cmdExecutionStrategy = cmdExecutionStrategyFactory.createCmdExecutionStrategy(conn);
		final IGwCfgClientContext context = cmdExecutionStrategy.getContext();
		// The spec factory comes from the connection's context, so handlers for connections with
		// different contexts can build different specs.
		DefaultGwCfgCmdSpecFactory cmdSpecFactory = context.getCmdSpecFactory();
		return new DefaultGwCfgClientCmdHandler(
				cmdExecutionStrategy, cmdSpecFactory
		);
	}

}
