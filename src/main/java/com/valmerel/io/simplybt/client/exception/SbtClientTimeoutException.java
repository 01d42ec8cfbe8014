/*
 * Signals that an operation on this client ran out of time; one constructor wraps the lower
 * layer's timeout exception so its details are kept as the cause.
 */
package com.valmerel.io.simplybt.client.exception;

import com.valmerel.io.csl.client.exception.CslClientTimeoutException;

public final class SbtClientTimeoutException extends SbtClientIoException
{
    // ========================================================================
    public SbtClientTimeoutException ()
    {
        super ();
    }

    public SbtClientTimeoutException (final String message)
    {
        super (message);
    }

    public SbtClientTimeoutException (final CslClientTimeoutException ex)
    {
        super (ex);
    }
}
