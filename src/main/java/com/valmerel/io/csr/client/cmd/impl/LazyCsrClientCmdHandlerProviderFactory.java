/*
 * Builds one command-handler provider per client connection. For each connection it asks the
 * handler factory's strategy factory for a new execution strategy bound to that connection. It
 * then wraps that strategy, together with the shared handler factory, in a lazy provider.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProviderFactory;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;

/**
 * Framework provided (default) implementation of {@link ICsrClientCmdHandlerProviderFactory} using lazy initialisation of
 * {@link ICsrClientCmdHandlerProvider}s.
 */
public final class LazyCsrClientCmdHandlerProviderFactory implements ICsrClientCmdHandlerProviderFactory {
    // cmd handle and associated stuff
    private final DefaultCsrClientCmdHandlerFactory cmdHandlerFactory;
    
    /**
     * The same handler factory is passed to every provider this factory creates.
     */
    public LazyCsrClientCmdHandlerProviderFactory(final DefaultCsrClientCmdHandlerFactory cmdHandlerFactory) throws IllegalArgumentException {
        this.cmdHandlerFactory = cmdHandlerFactory;
    }
    
    @Override
    public final LazyCsrClientCmdHandlerProvider createCmdHandlerProvider(final ICsrClientConnection clientConn) throws IllegalArgumentException {
        // assertions
        if (clientConn == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        // A fresh strategy is made for each call, so providers created for different connections
        // never share one.
        final DefaultCsrClientCmdExecutionStrategy cmdExecutionStrategy = cmdHandlerFactory.getCmdExecutionStrategyFactory().createCmdExecutionStrategy(clientConn);
        return new LazyCsrClientCmdHandlerProvider(cmdExecutionStrategy, cmdHandlerFactory);
    }
    
}
