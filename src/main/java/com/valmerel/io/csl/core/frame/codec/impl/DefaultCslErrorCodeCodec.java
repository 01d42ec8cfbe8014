/*
 * Converts a CSL error code to and from a fixed 2-byte unsigned 16-bit value in the CSL default
 * byte order.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csl.core.common.CslCodecConstants;
import com.valmerel.io.csl.core.frame.CslErrorCode;
import com.valmerel.io.csl.core.frame.codec.ICslErrorCodeCodec;

public final class DefaultCslErrorCodeCodec
  extends AbstractFixedSizeDataCodec<CslErrorCode>
  implements ICslErrorCodeCodec
{
  private static final EByteOrder DEFAULT_BYTE_ORDER = CslCodecConstants.DEFAULT_BYTE_ORDER;

  public DefaultCslErrorCodeCodec()
  {
    // Two bytes, matching the single 16-bit field written and read below.
    super(2);
  }

  @Override
  protected final Object doDecode(
    DefaultByteArrDecoder decoder)
    throws CodecException
  {
    return decodeErrorCode(decoder);
  }

  private static CslErrorCode decodeErrorCode(
    DefaultByteArrDecoder decoder)
    throws CodecException
  {
    int value = decoder.readUInt16(DEFAULT_BYTE_ORDER);
    try
    {
      // Values that CslErrorCode rejects with IllegalArgumentException become
      // InvalidInputException, so callers see only codec errors.
      return new CslErrorCode(value);
    }
    catch(IllegalArgumentException e)
    {
      throw new InvalidInputException(e);
    }
  }

  @Override
  protected final void doEncode(Object obj,
    DefaultByteArrEncoder encoder)
    throws CodecException
  {
    CslErrorCode errorCode = (CslErrorCode)obj;
    // Writes the numeric value in the same byte order that decoding reads.
    encoder.addUInt16(errorCode.getErrorCodeValue(),
      DEFAULT_BYTE_ORDER);
  }

}
