/*
 * Template for codecs that map one model type M to an SbtTlv with a fixed tag. decode checks the
 * tag, runs the subclass's doDecode over the TLV value and requires that every value byte is
 * consumed. encode runs doEncode into a fresh encoder and wraps the resulting bytes with this
 * codec's tag. Values that are too short or leave bytes unread become InvalidInputException, and
 * other runtime failures become CodecException.
 */
package com.valmerel.io.simplybt.core.model.tlv.codec.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.array.AbstractBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;

public abstract class AbstractSimpleSbtModelTlvCodec<M>
  extends AbstractSimpleDataCodecSupport
  implements ISbtModelTlvCodec
{
  /**
   * Fixed at construction within 0 to 255; canDecode and decode both compare incoming tags against
   * it.
   */
  protected final int tagId;

  public final Object decode(Object obj)
    throws IllegalArgumentException, CodecException
  {
    return decode((SbtTlv)obj);
  }

  public final Object encode(Object obj)
    throws IllegalArgumentException, CodecException
  {
    // The cast to M is unchecked, so no type check happens here; a wrong type only fails where a
    // subclass's doEncode casts it.
    return encodeModel((M)obj);
  }

  public final boolean canDecode(SbtTlv tlv) throws IllegalArgumentException {
    if (tlv == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Only the tag is checked; a matching tag with a malformed value still fails later in decode.
    return this.tagId == tlv.getTag();
  }

  public final M decode(SbtTlv tlv) throws IllegalArgumentException, CodecException
  {
    if (tlv == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (tlv.getTag() != this.tagId) {
      throw new InvalidInputException("unsupported tag: " + HexStringUtils.uint8ToHexString(tlv.getTag()));
    }
    AbstractBytes tlvValue = tlv.getValue();
    Object model;

    try
    {
      DefaultByteArrDecoder decoder = createByteArrDecoder(tlvValue);
      model = doDecode(decoder);

      // Example: a one-byte reader given a two-byte value leaves 1 byte remaining, so the value is
      // rejected.
      if (decoder.getRemaining() > 0) {
        throw new InvalidInputException("invalid value - length mismatch: " + tlvValue.length());
      }
    }
    catch (IncompleteInputDataException e) {
      throw new InvalidInputException("invalid value - length mismatch: " + tlvValue.length(), e);
    }
    catch (RuntimeException e) {
      throw new CodecException("internal decoding error", e);
    }

    return (M)model;
  }

  private SbtTlv encodeModel(M model) throws IllegalArgumentException, CodecException {
    if (model == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    SbtTlv tlv;
    try
    {
      DefaultByteArrEncoder encoder = createByteArrEncoder();
      doEncode(model, encoder);
      // A value over 255 bytes makes the SbtTlv constructor throw IllegalArgumentException, which
      // the catch below turns into an encoding error.
      tlv = new SbtTlv(this.tagId, encoder.getUBytesArr());
    }
    catch (RuntimeException e) {
      throw new CodecException("internal encoding error", e);
    }

    return tlv;
  }

  protected abstract void doEncode(Object value, DefaultByteArrEncoder encoder)
    throws CodecException;

  protected abstract Object doDecode(DefaultByteArrDecoder decoder)
    throws CodecException;

  public AbstractSimpleSbtModelTlvCodec(int tagId)
    throws IllegalArgumentException
  {
    // The tag is later written as one unsigned byte, so it must fit in 0 to 255.
    if ((tagId < 0) || (tagId > 255)) {
      throw new IllegalArgumentException("argument out of range (UINT8)");
    }
    this.tagId = tagId;
  }
}
