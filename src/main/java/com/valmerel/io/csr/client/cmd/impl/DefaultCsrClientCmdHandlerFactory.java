package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.io.csr.core.cmd.impl.DefaultCsrCmdSpecFactoryProvider;

/**
 * Creates the command handlers of a connection. The command spec factories come from the context
 * of the strategy's connection.
 *
 * @see LazyCsrClientCmdHandlerProvider
 */
public final class DefaultCsrClientCmdHandlerFactory {

    private final DefaultCsrClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory;

    /**
     * @param cmdExecutionStrategyFactory factory of the execution strategies
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultCsrClientCmdHandlerFactory(final DefaultCsrClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory) throws IllegalArgumentException {
        // assertions
        if (cmdExecutionStrategyFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.cmdExecutionStrategyFactory = cmdExecutionStrategyFactory;
    }

    public final DefaultCsrClientCmdExecutionStrategyFactory getCmdExecutionStrategyFactory() {
        return this.cmdExecutionStrategyFactory;
    }

    /**
     * @param cmdExecutionStrategy strategy the handler executes its commands with
     * @return a new system command handler
     * @throws IllegalArgumentException in case of illegal argument
     */
    public final DefaultCsrClientSystemCmdHandler createSystemCmdHandler(final DefaultCsrClientCmdExecutionStrategy cmdExecutionStrategy) throws IllegalArgumentException {
        // assertions
        if (cmdExecutionStrategy == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final DefaultCsrCmdSpecFactoryProvider cmdSpecFactoryProvider = cmdExecutionStrategy.getContext().getCmdSpecFactoryProvider();
        return new DefaultCsrClientSystemCmdHandler(cmdExecutionStrategy, cmdSpecFactoryProvider.getSystemClassCmdSpecFactory());
    }

    /**
     * @param cmdExecutionStrategy strategy the handler executes its commands with
     * @return a new firmware update command handler
     * @throws IllegalArgumentException in case of illegal argument
     */
    public final DefaultCsrClientFwUpdateCmdHandler createFwUpdateCmdHandler(final DefaultCsrClientCmdExecutionStrategy cmdExecutionStrategy) throws IllegalArgumentException {
        // assertions
        if (cmdExecutionStrategy == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final DefaultCsrCmdSpecFactoryProvider cmdSpecFactoryProvider = cmdExecutionStrategy.getContext().getCmdSpecFactoryProvider();
        return new DefaultCsrClientFwUpdateCmdHandler(cmdExecutionStrategy, cmdSpecFactoryProvider.getFwUpdateClassCmdSpecFactory());
    }
}
