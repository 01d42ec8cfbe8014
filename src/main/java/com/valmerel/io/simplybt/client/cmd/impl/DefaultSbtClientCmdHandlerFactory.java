/*
 * Builds the four command handlers for a connection. Each create method asks the injected strategy
 * factory for an execution strategy bound to the connection, and reaches the client context
 * through that strategy's connection. It then hands the strategy, the matching command-spec
 * factory and the model codec provider to the handler constructor. The info and firmware-update
 * handlers use the fl0 spec factory; the master and normal handlers use the fl9 one. Each create
 * call requests its own strategy from the factory rather than reusing one stored here.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientModelCodecProvider;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl0CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;

public final class DefaultSbtClientCmdHandlerFactory implements ISbtClientCmdHandlerFactory {
	
	/**
	 * The only state this factory holds; every create method goes through it first.
	 */
	private final ISbtClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory;
	
	
	/**
	 * Deprecated no-argument form that falls back to the default strategy factory.
	 */
	@Deprecated
	public DefaultSbtClientCmdHandlerFactory() {
		this(new DefaultSbtClientCmdExecutionStrategyFactory());
	}
	
	public DefaultSbtClientCmdHandlerFactory(final ISbtClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory) {
		if (cmdExecutionStrategyFactory == null) throw new IllegalArgumentException("'null' argument");
		
		this.cmdExecutionStrategyFactory = cmdExecutionStrategyFactory;
	}
	
	
	/**
	 * Any RuntimeException while reaching the context is rethrown as IllegalArgumentException, so
	 * every create method reports a bad strategy the same way. For example, a NullPointerException
	 * is raised if getConnection() returns null.
	 */
	private static ISbtClientContext doGetClientContext(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy)
			throws IllegalArgumentException {
		if (cmdExecutionStrategy == null) throw new IllegalArgumentException("'null' argument");
		
		try {
			return cmdExecutionStrategy.getConnection().getContext();
			
		} catch(RuntimeException e) {
			throw new IllegalArgumentException("invalid strategy instance", e);
		}
	}
	
	@Override
	public final DefaultSbtClientFl0InfoCmdHandler createInfoCmdHandler(final SimpleStackedSbtClientConnection connection)
			throws IllegalArgumentException {
		// The connection is not checked here; it goes straight to the strategy factory.
		final ISbtClientCmdExecutionStrategy cmdStrategy = this.cmdExecutionStrategyFactory.createCmdExecutionStrategy(connection);
		final ISbtClientContext clientContext = doGetClientContext(cmdStrategy);
		// The fl0 spec factory and the codec provider come from the connection's context, not from
		// this factory, so handlers follow whatever spec set that context provides.
		final DefaultSbtFl0CmdSpecFactory fl0CmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl0CmdSpecFactory();
		final DefaultSbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		return new DefaultSbtClientFl0InfoCmdHandler(cmdStrategy, fl0CmdSpecFactory, modelCodecProvider);
	}
	
	@Override
	public final DefaultSbtClientFl0FwUpdateCmdHandler createFl0FwUpdateCmdHandler(final SimpleStackedSbtClientConnection connection)
			throws IllegalArgumentException {
		// Same steps as the info handler; only the constructed handler class differs.
		final ISbtClientCmdExecutionStrategy cmdStrategy = this.cmdExecutionStrategyFactory.createCmdExecutionStrategy(connection);
		final ISbtClientContext clientContext = doGetClientContext(cmdStrategy);
		final DefaultSbtFl0CmdSpecFactory fl0CmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl0CmdSpecFactory();
		final DefaultSbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		return new DefaultSbtClientFl0FwUpdateCmdHandler(cmdStrategy, fl0CmdSpecFactory, modelCodecProvider);
	}
	
	@Override
	public final DefaultSbtClientFl9MasterCmdHandler createFl9MasterCmdHandler(final SimpleStackedSbtClientConnection connection)
			throws IllegalArgumentException {
		final ISbtClientCmdExecutionStrategy cmdStrategy = this.cmdExecutionStrategyFactory.createCmdExecutionStrategy(connection);
		final ISbtClientContext clientContext = doGetClientContext(cmdStrategy);
		// The master and normal handlers both draw on the fl9 spec factory, differing only in the
		// handler class built.
		final DefaultSbtFl9CmdSpecFactory fl9CmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl9CmdSpecFactory();
		final DefaultSbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		return new DefaultSbtClientFl9MasterCmdHandler(cmdStrategy, fl9CmdSpecFactory, modelCodecProvider);
	}
	
	@Override
	public final DefaultSbtClientFl9NormalCmdHandler createFl9NormalCmdHandler(final SimpleStackedSbtClientConnection connection)
			throws IllegalArgumentException {
		final ISbtClientCmdExecutionStrategy cmdStrategy = this.cmdExecutionStrategyFactory.createCmdExecutionStrategy(connection);
		final ISbtClientContext clientContext = doGetClientContext(cmdStrategy);
		final DefaultSbtFl9CmdSpecFactory fl9CmdSpecFactory = clientContext.getCmdSpecFactoryProvider().getFl9CmdSpecFactory();
		final DefaultSbtClientModelCodecProvider modelCodecProvider = clientContext.getModelCodecProvider();
		return new DefaultSbtClientFl9NormalCmdHandler(cmdStrategy, fl9CmdSpecFactory, modelCodecProvider);
	}
}
