/*
 * Reports failures in the lower-layer pipe, either from a message plus a CslException or by
 * wrapping a client I/O exception from that layer as the cause.
 */
package com.valmerel.io.simplybt.client.exception;

import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.core.exception.CslException;

public final class SbtClientPipeException extends SbtClientIoException
{
    // ========================================================================
    public SbtClientPipeException (final String message, final CslException ex)
    {
        super (message, ex);
    }

    public SbtClientPipeException (final CslClientIoException ex)
    {
        super (ex);
    }
}
