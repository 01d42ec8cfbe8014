/*
 * Codec error for invalid frame payload data, wrapping another codec error as its cause.
 */
package com.valmerel.io.csl.core.frame.codec.exception;

import com.valmerel.iclc.io.codec.exception.CodecException;

public final class CslInvalidFramePayloadDataException extends CodecException
{

  public CslInvalidFramePayloadDataException(CodecException cause)
  {
    super(cause);
  }
}
