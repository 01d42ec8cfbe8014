package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;

/**
 * Creates the command execution strategy of a connection.
 *
 * @see com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdExecutionStrategyFactory
 * @see com.valmerel.io.simplybt.client.cmd.impl.RetryingSbtClientCmdExecutionStrategyFactory
 */
public interface ISbtClientCmdExecutionStrategyFactory {
	
	public ISbtClientCmdExecutionStrategy createCmdExecutionStrategy(SimpleStackedSbtClientConnection connection)
			throws IllegalArgumentException;
}
