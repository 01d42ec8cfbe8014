/*
 * Builds a new execution strategy for each connection it is given, and keeps no state of its own
 * between calls.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.io.csr.client.conn.ICsrClientConnection;

/**
 * Default factory for {@link DefaultCsrClientCmdExecutionStrategy} instances.
 *
 * @see DefaultCsrClientCmdHandlerFactory#getCmdExecutionStrategyFactory()
 */
public final class DefaultCsrClientCmdExecutionStrategyFactory {

    public DefaultCsrClientCmdExecutionStrategyFactory() {
    }

    public final DefaultCsrClientCmdExecutionStrategy createCmdExecutionStrategy(final ICsrClientConnection conn) throws IllegalArgumentException {
        // A null connection is rejected by the strategy's constructor with
        // IllegalArgumentException.
        return new DefaultCsrClientCmdExecutionStrategy(conn);
    }
}
