/*
 * Reads and writes one TLV element as a tag byte, a length byte and that many value bytes. The
 * static decodeTlv and encodeTlv do the work and are shared with SbtTlvArrayCodec, and
 * calcEncodedDataSize gives the encoded byte count.
 */
package com.valmerel.io.simplybt.core.model.tlv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvCodec;

public final class SbtTlvCodec extends AbstractStrictDataCodec<SbtTlv>
  implements ISbtTlvCodec
{
  protected final void doEncode(Object obj, DefaultByteArrEncoder encoder)
    throws CodecException
  {
    encodeTlv((SbtTlv)obj, encoder);
  }

  protected final AbstractSimplePojo doDecode(DefaultByteArrDecoder decoder)
    throws CodecException
  {
    return decodeTlv(decoder);
  }

  public final int calcEncodedDataSize(SbtTlv tlv)
    throws IllegalArgumentException
  {
    if (tlv == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Example: a 3-byte value encodes to 5 bytes, one tag byte and one length byte added.
    return tlv.getValue().length() + 2;
  }

  protected static SbtTlv decodeTlv(DefaultByteArrDecoder decoder)
    throws CodecException
  {
    // Tag and length must both be present before either is read.
    doAssertBytesAvailable(decoder, 2);

    int tag = decoder.readUInt8();
    int len = decoder.readUInt8();
    // Example: a tag byte and a length byte of 4 followed by only two value bytes fail here.
    doAssertBytesAvailable(decoder, len);

    UBytes value = decoder.readUBytes(len);
    return new SbtTlv(tag, value);
  }

  protected static void encodeTlv(SbtTlv tlv, DefaultByteArrEncoder encoder)
    throws CodecException
  {
    // No range checks here; the SbtTlv constructor already keeps the tag and the value length
    // within 0 to 255, so each fits in one unsigned byte.
    encoder.addUInt8(tlv.getTag());
    UBytes value = tlv.getValue();
    encoder.addUInt8(value.length());
    encoder.addByteArr(value);
  }
}
