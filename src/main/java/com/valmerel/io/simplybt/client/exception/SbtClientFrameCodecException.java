/*
 * Signals a frame encoding or decoding failure; the only constructor takes a CodecException as
 * cause, so callers must wrap codec errors specifically.
 */
package com.valmerel.io.simplybt.client.exception;

import com.valmerel.iclc.io.codec.exception.CodecException;

public final class SbtClientFrameCodecException extends SbtClientIoException
{
    // ========================================================================
    public SbtClientFrameCodecException (
            final String message,
            final CodecException ex)
    {
        super (message, ex);
    }
}
