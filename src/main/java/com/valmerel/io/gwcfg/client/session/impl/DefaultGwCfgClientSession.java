/*
 * Holds the per-session state of a gwcfg client: a counter that hands out request identifiers and
 * the CSL-client session the client works through. Identifiers start at 1 and rise by one with
 * each call to getNextRequestId.
 */
package com.valmerel.io.gwcfg.client.session.impl;

import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.session.IGwCfgClientSession;

/**
 * Default implementation of {@link IGwCfgClientSession}
 * 
 */
public final class DefaultGwCfgClientSession implements IGwCfgClientSession {

    //
    // members
    //
    private int requestId;
    private final DefaultCslClientSession lowerLayerSession;

    /**
     * Creates a new DefaultGwCfgClientSession
     * 
     * @param clientContext
     *            must not be <code>null</code>
     * @param lowerLayerSession
     *            the CSL-client session to be used
     */
    public DefaultGwCfgClientSession(final IGwCfgClientContext clientContext,
            final DefaultCslClientSession lowerLayerSession) throws IllegalArgumentException {
        // The context is only checked for null here and is not kept; lowerLayerSession is stored
        // without any check.
        if (clientContext == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.requestId = 1;
        this.lowerLayerSession = lowerLayerSession;
    }

    //
    // IGwCfgClientSession
    //
    @Override
    public final int getNextRequestId() {
        // Post-increment returns the current value and then advances it, so the first call gives 1
        // and the second gives 2; after Integer.MAX_VALUE the int wraps to negative values.
        return this.requestId++;
    }

    @Override
    public final DefaultCslClientSession getLowerLayerSession() {
        return this.lowerLayerSession;
    }
}
