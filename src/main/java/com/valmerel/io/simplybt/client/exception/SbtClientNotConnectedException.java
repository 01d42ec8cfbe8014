/*
 * Raised when an operation needs a live connection but there is none; it extends the library's
 * NotConnectedException instead of SbtClientIoException and can carry the IOException behind the
 * failure.
 */
package com.valmerel.io.simplybt.client.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

import java.io.IOException;

public final class SbtClientNotConnectedException extends NotConnectedException
{
    // ========================================================================
    public SbtClientNotConnectedException ()
    {
        super ();
    }

    public SbtClientNotConnectedException (final String message, final IOException cause)
    {
        super (message, cause);
    }

    public SbtClientNotConnectedException (final String message)
    {
        super (message);
    }
}
