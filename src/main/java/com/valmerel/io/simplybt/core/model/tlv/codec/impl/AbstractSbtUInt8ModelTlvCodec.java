/*
 * Base for TLV codecs whose value is a single unsigned byte decoded to and encoded from an
 * Integer; a subclass supplies only the tag through the constructor.
 */
package com.valmerel.io.simplybt.core.model.tlv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;

public abstract class AbstractSbtUInt8ModelTlvCodec
  extends AbstractSimpleSbtModelTlvCodec<Integer>
{
  protected final void doEncode(Object obj, DefaultByteArrEncoder encoder)
    throws CodecException
  {
    Integer value = (Integer)obj;
    try {
      // Values outside 0 to 255, such as 256 or -1, are reported as InvalidInputException instead
      // of the encoder's IllegalArgumentException.
      encoder.addUInt8(value.intValue());
    } catch (IllegalArgumentException e) {
      throw new InvalidInputException("value out of range (UINT8): " + value, e);
    }
  }

  protected final Object doDecode(DefaultByteArrDecoder decoder) throws CodecException
  {
    // An empty TLV value fails here; a value longer than one byte is rejected afterwards by the
    // base class's remaining-bytes check.
    doAssertBytesAvailable(decoder, 1);
    return Integer.valueOf(decoder.readUInt8());
  }

  public AbstractSbtUInt8ModelTlvCodec(int tagId) {
    super(tagId);
    // One byte is exactly what doEncode writes.
    setInitialEncoderCapacity(1);
  }
}
