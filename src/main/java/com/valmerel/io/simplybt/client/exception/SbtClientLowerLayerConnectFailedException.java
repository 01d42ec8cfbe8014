package com.valmerel.io.simplybt.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * Raised when the connection of the layer below could not be set up. It is still a
 * SbtClientConnectFailedException, so callers can tell a link failure apart only if they want to.
 *
 * @see SbtClientConnectFailedException
 */
public final class SbtClientLowerLayerConnectFailedException extends SbtClientConnectFailedException
{
    // ========================================================================
    /**
     * Wraps the lower-layer connect failure as the cause.
     */
    public SbtClientLowerLayerConnectFailedException (final ConnectFailedException cause)
    {
        super (cause);
    }
}
