/*
 * Builds the two objects a gwcfg client is set up from: a client context that pairs the given
 * CSL-client context with a new command specification factory, and a command handler factory
 * backed by a new execution strategy factory. The factory keeps no state, so each call returns new
 * instances that no earlier call shares.
 */
package com.valmerel.io.gwcfg.client.impl;

import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.gwcfg.client.IGwCfgClientBasicFactory;
import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdExecutionStrategyFactory;
import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpecFactory;

/**
 * Default implementation of {@link IGwCfgClientBasicFactory}
 * 
 */
public final class DefaultGwCfgClientBasicFactory implements IGwCfgClientBasicFactory {

    /**
     * Creates a DefaultGwCfgClientBasicFactory
     */
    public DefaultGwCfgClientBasicFactory() {

    }

    //
    // IGwCfgClientBasicFactory
    //
    @Override
    public final DefaultGwCfgClientContext createContext(final DefaultCslClientContext lowerLayerContext) {
        // The new context starts with its fixed 5000 ms command timeout; lowerLayerContext is
        // passed on unchecked, so a null argument is stored as null.
        return new DefaultGwCfgClientContext(new DefaultGwCfgCmdSpecFactory(), lowerLayerContext);
    }

    @Override
    public final DefaultGwCfgClientCmdHandlerFactory createCmdHandlerFactory() {
        return new DefaultGwCfgClientCmdHandlerFactory(new DefaultGwCfgClientCmdExecutionStrategyFactory());
    }
}
