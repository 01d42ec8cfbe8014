/*
 * Failure raised by a client task itself, such as an unexpected response; it may wrap a
 * RuntimeException as cause.
 */
package com.valmerel.io.simplybt.client.task.exception;

import com.valmerel.io.simplybt.client.exception.SbtClientIoException;

public class SbtClientTaskException extends SbtClientIoException
{
    public SbtClientTaskException ()
    {
        super ();
    }

    public SbtClientTaskException (final String message, final RuntimeException ex)
    {
        super (message, ex);
    }

    public SbtClientTaskException (final String message)
    {
        super (message);
    }
}
