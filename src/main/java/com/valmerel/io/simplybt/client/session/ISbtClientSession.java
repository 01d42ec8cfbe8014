/*
 * Describes a client session: the lower-layer session it runs on, its context, and a changeable
 * maximum payload size that tasks read when sizing the requests they send.
 */
package com.valmerel.io.simplybt.client.session;

import com.valmerel.io.csl.client.session.impl.DefaultCslClientSession;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;

public interface ISbtClientSession
{
    public DefaultCslClientSession getLowerLayerSession ();

    // ========================================================================
    public ISbtClientContext getContext ();

    // ========================================================================
    public int getMaxPayloadSize ();

    /**
     * Declared to throw IllegalArgumentException so that an implementation can reject a size it
     * cannot use.
     */
    public void setMaxPayloadSize (final int maxPayloadSize)
            throws IllegalArgumentException;
}
