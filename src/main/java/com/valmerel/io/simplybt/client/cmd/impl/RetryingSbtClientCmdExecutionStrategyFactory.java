package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;

/**
 * Factory for {@link RetryingSbtClientCmdExecutionStrategy} instances, each wrapping a new default
 * strategy of the connection.
 *
 * @see ISbtClientCmdExecutionStrategyFactory
 */
public final class RetryingSbtClientCmdExecutionStrategyFactory
implements ISbtClientCmdExecutionStrategyFactory {
	
	/**
	 * A null connection makes the default strategy constructor throw IllegalArgumentException.
	 */
	@Override
	public final RetryingSbtClientCmdExecutionStrategy createCmdExecutionStrategy(
			final SimpleStackedSbtClientConnection connection) throws IllegalArgumentException {
		
		return new RetryingSbtClientCmdExecutionStrategy(new DefaultSbtClientCmdExecutionStrategy(connection));
	}
}
