package com.valmerel.io.gwcfg.client.context;

import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpecFactory;

/**
 * Context for the <code>gwcfg</code>-client
 * 
 */
public interface IGwCfgClientContext {

    /**
     * Gets the command specification factory to be used
     */
    DefaultGwCfgCmdSpecFactory getCmdSpecFactory();

    /**
     * Gets the command timeout in milliseconds to be used
     */
    int getCmdTimeoutMs();

    /**
     * Gets the context of the CSL-client to be used
     */
    DefaultCslClientContext getLowerLayerContext();

}
