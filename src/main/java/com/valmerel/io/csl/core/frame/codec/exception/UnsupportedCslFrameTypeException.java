/*
 * Codec error for a frame type value that maps to no known frame type; the message carries the
 * value.
 */
package com.valmerel.io.csl.core.frame.codec.exception;

import com.valmerel.iclc.io.codec.exception.CodecException;

public final class UnsupportedCslFrameTypeException extends CodecException
{

  public UnsupportedCslFrameTypeException(int value)
  {
    super("unsupported type: " + value);
  }
}
