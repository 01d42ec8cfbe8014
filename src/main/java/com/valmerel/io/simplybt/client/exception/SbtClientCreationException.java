/*
 * Reports a failure while creating a client, carrying a message and the exception that caused it.
 */
package com.valmerel.io.simplybt.client.exception;

public final class SbtClientCreationException extends SbtClientIoException
{
    // ========================================================================
    public SbtClientCreationException (final String message, final Exception ex)
    {
        super (message, ex);
    }
}
