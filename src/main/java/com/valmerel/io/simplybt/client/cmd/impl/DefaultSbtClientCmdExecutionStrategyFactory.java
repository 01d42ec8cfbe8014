/*
 * Creates command execution strategies: each call builds a new
 * DefaultSbtClientCmdExecutionStrategy bound to the given connection, and the factory holds no
 * state of its own.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;

/**
 * Default factory for {@link DefaultSbtClientCmdExecutionStrategy} instances.
 *
 * @see ISbtClientCmdExecutionStrategyFactory
 */
public final class DefaultSbtClientCmdExecutionStrategyFactory
implements ISbtClientCmdExecutionStrategyFactory {
	
	@Override
	public final DefaultSbtClientCmdExecutionStrategy createCmdExecutionStrategy(
			final SimpleStackedSbtClientConnection connection) throws IllegalArgumentException {
		
		// Nothing is cached, so two calls, even with the same connection, give two separate
		// strategies.
		return new DefaultSbtClientCmdExecutionStrategy(connection);
	}
}
