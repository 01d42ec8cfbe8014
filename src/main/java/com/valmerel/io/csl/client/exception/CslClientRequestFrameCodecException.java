/*
 * Codec failure on a CSL client request frame; the one-argument form takes a CodecException alone
 * as its cause.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.iclc.io.codec.exception.CodecException;

public final class CslClientRequestFrameCodecException extends CslClientIoException {
    public CslClientRequestFrameCodecException(String msg, Exception cause) {
        super(msg, cause);
    }

    public CslClientRequestFrameCodecException(CodecException cause) {
        super(cause);
    }
}
