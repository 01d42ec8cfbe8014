/*
 * Codec error raised when a decoded frame header carries a protocol version other than the
 * supported one; the message shows both versions.
 */
package com.valmerel.io.csl.core.frame.codec.exception;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;

public final class UnsupportedCslFrameVersionException extends CodecException
{

  public UnsupportedCslFrameVersionException(CslProtocolVersion supported,
    CslProtocolVersion actual)
  {
    super(
      "unsupported version - exp.:" + supported + "; got: " + actual);
  }
}
