package com.valmerel.io.gwcfg.client.context.impl;

import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpecFactory;

/**
 * Default implementation of {@link IGwCfgClientContext}
 * 
 */
public final class DefaultGwCfgClientContext implements IGwCfgClientContext {

    //
    // members
    //
    private int cmdTimeoutMs;
    private final DefaultGwCfgCmdSpecFactory cmdSpecFactory;
    private final DefaultCslClientContext lowerLayerContext;

    /**
     * Creates a new DefaultGwCfgClientContext with a command timeout of 5 seconds
     * 
     * @param cmdSpecFactory
     *            the command specification factory
     * @param lowerLayerContext
     *            the CSL-client context to be used
     */
    public DefaultGwCfgClientContext(final DefaultGwCfgCmdSpecFactory cmdSpecFactory,
            final DefaultCslClientContext lowerLayerContext) throws IllegalArgumentException {
        // Every context starts with a command timeout of 5000 ms, that is 5 seconds; nothing in
        // this class changes it afterwards.
        this.cmdTimeoutMs = 5000;
        // Both references are stored as given, with no null check, so the getters may return null.
        this.cmdSpecFactory = cmdSpecFactory;
        this.lowerLayerContext = lowerLayerContext;
    }

    //
    // IGwCfgClientContext
    //
    @Override
    public final DefaultGwCfgCmdSpecFactory getCmdSpecFactory() {
        return this.cmdSpecFactory;
    }

    @Override
    public final int getCmdTimeoutMs() {
        return this.cmdTimeoutMs;
    }

    @Override
    public final DefaultCslClientContext getLowerLayerContext() {
        return this.lowerLayerContext;
    }
}
