/*
 * Base checked exception for this client; it extends IOException, so client failures pass through
 * ordinary I/O error handling.
 */
package com.valmerel.io.simplybt.client.exception;

import com.valmerel.io.csl.client.exception.CslClientIoException;

import java.io.IOException;

public class SbtClientIoException extends IOException
{
    // ========================================================================
    public SbtClientIoException ()
    {
        super ();
    }

    public SbtClientIoException (final String message)
    {
        super (message);
    }

    public SbtClientIoException (final CslClientIoException ex)
    {
        // The lower-layer exception becomes the cause, and with IOException's cause-only
        // constructor the message is taken from that cause's toString.
        super (ex);
    }

    public SbtClientIoException (final String message, final Exception ex)
    {
        super (message, ex);
    }
}
