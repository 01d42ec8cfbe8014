/*
 * Wraps a failed connection attempt for this client, either from a message plus its underlying
 * exception or by passing an existing ConnectFailedException to the parent constructor.
 */
package com.valmerel.io.simplybt.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

public class SbtClientConnectFailedException extends ConnectFailedException
{
    // ========================================================================
    public SbtClientConnectFailedException (final String message, final Exception ex)
    {
        super (message, ex);
    }

    public SbtClientConnectFailedException (final ConnectFailedException ex)
    {
        super (ex);
    }
}
