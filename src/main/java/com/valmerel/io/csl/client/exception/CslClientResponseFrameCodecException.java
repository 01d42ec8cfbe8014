/*
 * Codec failure on a CSL client response frame, built from a message with any exception as cause,
 * or from a CodecException alone.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.iclc.io.codec.exception.CodecException;

public final class CslClientResponseFrameCodecException extends CslClientIoException {
    public CslClientResponseFrameCodecException(String msg, Exception cause) {
        super(msg, cause);
    }

    public CslClientResponseFrameCodecException(CodecException cause) {
        super(cause);
    }
}
