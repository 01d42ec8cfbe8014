/*
 * Gives client code the IO config, IO settings and core IO context that together make up a CSL
 * client context.
 */
package com.valmerel.io.csl.client.context;

import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContext;

public interface ICslClientContext {
    CslClientIoConfig getClientIoConfig();
    CslClientIoSettings getClientIoSettings();
    DefaultCslCoreIoContext getCoreIoContext();
}
