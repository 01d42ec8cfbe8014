/*
 * Holds the per-session state of the client: its context, the lower-layer session and the maximum
 * payload size. The context and lower session are fixed at construction. The payload size starts
 * at 240 and can be changed later through the setter, which accepts only positive values. Tasks
 * read this size when splitting data into requests, so a change affects requests they build
 * afterwards.
 */
package com.valmerel.io.simplybt.client.session.impl;

import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;

public final class DefaultSbtClientSession implements ISbtClientSession
{
    private final ISbtClientContext context;

    private final DefaultCslClientSession lowerLayerSession;

    // ========================================================================
    /**
     *  Maximum payload (frame) size.
     */
    private int maxPayloadSize = 240;

    public DefaultSbtClientSession (
            final ISbtClientContext context,
            final DefaultCslClientSession lowerLayerSession)
            throws IllegalArgumentException
    {
        // Only the context is checked; a null lower-layer session is accepted and is simply
        // returned by getLowerLayerSession.
        if (null == context)
        {
            throw new IllegalArgumentException ("'null' argument");
        }
        this.context = context;
        this.lowerLayerSession = lowerLayerSession;
    }

    // ========================================================================
    @Override
    public final DefaultCslClientSession getLowerLayerSession ()
    {
        return this.lowerLayerSession;
    }

    // ========================================================================
    @Override
    public final ISbtClientContext getContext ()
    {
        return this.context;
    }

    // ========================================================================
    @Override
    public final int getMaxPayloadSize ()
    {
        return this.maxPayloadSize;
    }

    @Override
    public final void setMaxPayloadSize (final int maxPayloadSize)
            throws IllegalArgumentException
    {
        // Zero and negative limits are refused because they leave no room for any payload: 0
        // throws, while 1 is accepted.
        if (maxPayloadSize <= 0)
        {
            throw new IllegalArgumentException ("argument out of range (>0)");
        }
        this.maxPayloadSize = maxPayloadSize;
    }
}
