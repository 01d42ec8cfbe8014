package com.valmerel.io.gwcfg.client;

import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.gwcfg.client.cmd.impl.DefaultGwCfgClientCmdHandlerFactory;
import com.valmerel.io.gwcfg.client.context.impl.DefaultGwCfgClientContext;

/**
 * Basic factory of the <code>gwcfg</code>-client entities.
 * 
 * @see com.valmerel.io.gwcfg.client.impl.DefaultGwCfgClientBasicFactory
 */
public interface IGwCfgClientBasicFactory {

    /**
     * Creates a client context on top of the given CSL-client context
     */
    DefaultGwCfgClientContext createContext(DefaultCslClientContext lowerLayerContext);

    /**
     * Creates a command handler factory
     */
    DefaultGwCfgClientCmdHandlerFactory createCmdHandlerFactory();
}
