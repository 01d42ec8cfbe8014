/*
 * Fixed holder of the three parts of a CSL client context: core IO context, client IO config and
 * client IO settings. The constructor refuses a null for any of them, so the getters never return
 * null. References are stored as given, so the caller still shares the same settings and config
 * objects.
 */
package com.valmerel.io.csl.client.context.impl;

import com.valmerel.io.csl.client.context.CslClientIoConfig;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContext;

public final class DefaultCslClientContext implements ICslClientContext {
    protected final CslClientIoConfig clientIoConfig;
    protected final DefaultCslCoreIoContext coreIoContext;
    protected final CslClientIoSettings clientIoSettings;

    public DefaultCslClientContext(
            DefaultCslCoreIoContext coreIoContext,
            CslClientIoConfig clientIoConfig,
            CslClientIoSettings clientIoSettings) throws IllegalArgumentException {
        // Each argument is checked on its own with the same message, so the message does not say
        // which one was null.
        if (coreIoContext == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (clientIoConfig == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (clientIoSettings == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.clientIoConfig = clientIoConfig;
        this.clientIoSettings = clientIoSettings;
        this.coreIoContext = coreIoContext;
    }

    public final CslClientIoConfig getClientIoConfig() {
        return this.clientIoConfig;
    }

    public final CslClientIoSettings getClientIoSettings() {
        return this.clientIoSettings;
    }

    public final DefaultCslCoreIoContext getCoreIoContext() {
        return this.coreIoContext;
    }
}
