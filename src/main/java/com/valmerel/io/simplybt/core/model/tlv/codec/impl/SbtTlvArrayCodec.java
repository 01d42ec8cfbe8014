/*
 * Encodes an array of SbtTlv elements as their tag-length-value encodings placed back to back, and
 * decodes such a byte run by reading elements until no bytes remain. Each element goes through
 * SbtTlvCodec's static helpers, and any failure is rewrapped with the element's index.
 */
package com.valmerel.io.simplybt.core.model.tlv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;

import java.util.ArrayList;
import java.util.List;

public final class SbtTlvArrayCodec extends AbstractSimpleDataCodec<SbtTlv[]>
  implements ISbtTlvArrayCodec
{
  public final Object doDecode(DefaultByteArrDecoder decoder)
    throws CodecException
  {
    return decodeTlvArray(decoder);
  }

  public final void doEncode(Object obj, DefaultByteArrEncoder encoder)
    throws CodecException
  {
    SbtTlv[] tlvArr = (SbtTlv[])obj;
    // An empty array writes nothing; empty input likewise decodes to an empty array, because the
    // decode loop never runs.
    if (tlvArr.length == 0) {
      return;
    }
    for (int i = 0; i < tlvArr.length; i++) {
      SbtTlv tlv = tlvArr[i];
      // A null element stops encoding at its index, after the elements before it have already been
      // written to the encoder.
      if (tlv == null) {
        throw new InvalidInputException("'null' elemement at index: " + i);
      }

      try
      {
        SbtTlvCodec.encodeTlv(tlv, encoder);
      }
      catch (RuntimeException e) {
        throw new CodecException("internal encoding error, index: " + i, e);
      }
      catch (CodecException e) {
        throw new InvalidInputException("failed to encode element, index: " + i, e);
      }
    }
  }

  private static SbtTlv[] decodeTlvArray(DefaultByteArrDecoder decoder)
    throws CodecException
  {
    List tlvList = new ArrayList();
    while (decoder.getRemaining() > 0) {
      SbtTlv tlv;
      try
      {
        tlv = SbtTlvCodec.decodeTlv(decoder);
      } catch (CodecException|RuntimeException e) {
        throw new InvalidInputException("invalid element - index: " + tlvList.size(), e);
      }
      tlvList.add(tlv);
    }

    return (SbtTlv[])tlvList.toArray(new SbtTlv[tlvList.size()]);
  }
}
