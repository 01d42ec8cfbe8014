/*
 * Hands out the system and firmware-update command handlers and creates each one only when it is
 * first asked for. After that it returns the cached instance. Both handlers come from the same
 * handler factory and share the one execution strategy given at construction, so they use the same
 * connection.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProvider;

public final class LazyCsrClientCmdHandlerProvider implements ICsrClientCmdHandlerProvider {
    
    /**
     * Both fields stay null until their getter first runs, then keep the created handler for the
     * life of this provider.
     */
    private DefaultCsrClientSystemCmdHandler systemCmdHandler = null;
    private DefaultCsrClientFwUpdateCmdHandler fwUpdateCmdHandler = null;
    
    protected final DefaultCsrClientCmdExecutionStrategy cmdExecutionStrategy;
    protected final DefaultCsrClientCmdHandlerFactory cmdHandlerFactory;
    
    public LazyCsrClientCmdHandlerProvider(final DefaultCsrClientCmdExecutionStrategy cmdExecutionStrategy,
                                           final DefaultCsrClientCmdHandlerFactory cmdHandlerFactory) throws IllegalArgumentException {
        if (cmdExecutionStrategy == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (cmdHandlerFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        this.cmdExecutionStrategy = cmdExecutionStrategy;
        this.cmdHandlerFactory = cmdHandlerFactory;
    }

    /**
     * The first call creates the handler through the factory, and every later call returns that
     * same instance.
     */
    @Override
    public final DefaultCsrClientSystemCmdHandler getSystemCmdHandler() {
        if (this.systemCmdHandler == null) {
            this.systemCmdHandler = cmdHandlerFactory.createSystemCmdHandler(cmdExecutionStrategy);
        }
        
        return this.systemCmdHandler;
    }

    /**
     * Works like getSystemCmdHandler: it creates the handler once, caches it, and returns the
     * cached one afterwards.
     */
    @Override
    public final DefaultCsrClientFwUpdateCmdHandler getFwUpdateCmdHandler() {
        if (this.fwUpdateCmdHandler == null) {
            this.fwUpdateCmdHandler = cmdHandlerFactory.createFwUpdateCmdHandler(cmdExecutionStrategy);
        }
        
        return this.fwUpdateCmdHandler;
    }
    
}
