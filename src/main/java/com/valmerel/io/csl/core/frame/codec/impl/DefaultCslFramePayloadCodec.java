package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslFramePayload;
import com.valmerel.io.csl.core.frame.codec.ICslFramePayloadCodec;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslCryptoPaddingDataGenerator;

/**
 * Enciphers salt, raw data and padding as one block-aligned message. The salt is one cipher block
 * long and the padding is crypto padding (0x80 then zeros), so decoding can split them off again.
 */
public final class DefaultCslFramePayloadCodec
  extends AbstractSimpleDataCodec<CslFramePayload>
  implements ICslFramePayloadCodec
{

  private final int blockSize;
  private final SimpleSymmetricCipherCodec cipherCodec;

  public DefaultCslFramePayloadCodec(int blockSize,
    SimpleSymmetricCipherCodec cipherCodec)
    throws IllegalArgumentException
  {
    if(cipherCodec == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if(blockSize <= 0)
    {
      throw new IllegalArgumentException(
        "argument out of range (>0)");
    }
    this.blockSize = blockSize;
    this.cipherCodec = cipherCodec;
  }

  @Override
  public final int calcMaxRawPayloadDataSize(int maxTotalSize)
    throws IllegalArgumentException
  {
    if(maxTotalSize < 0)
    {
      throw new IllegalArgumentException(
        "argument out of range (>=0)");
    }
    // Whole blocks only, less one block of salt and at least one padding byte. For example, 64
    // bytes with 16-byte blocks leave 64 - 16 - 1 = 47 bytes.
    int alignedSize = maxTotalSize - (maxTotalSize % blockSize);
    int result = alignedSize - blockSize - 1;
    if(result < 0)
    {
      throw new IllegalArgumentException(
        "min payload size underrun - exp(min): " + (2 * blockSize)
          + "; got: " + maxTotalSize);
    }
    return result;
  }

  @Override
  protected final void doEncode(Object obj,
    DefaultByteArrEncoder encoder)
    throws CodecException
  {
    CslFramePayload payload = (CslFramePayload)obj;
    // Decoding takes the first block as salt, so the salt must be exactly one block.
    if(payload.getSaltDataSize() != blockSize)
    {
      throw new InvalidInputException(
        "invalid salt size - exp: " + blockSize + "; got: "
          + payload.getSaltDataSize());
    }
    DefaultByteArrEncoder plainEncoder = new DefaultByteArrEncoder();
    plainEncoder.addByteArr(payload.getSaltData());
    plainEncoder.addByteArr(payload.getRawData());
    plainEncoder.addByteArr(payload.getPaddingData());
    // The cipher works without padding of its own, so the data must fill whole blocks.
    if((plainEncoder.getLength() % blockSize) != 0)
    {
      throw new InvalidInputException(
        "unaligned payload data size: " + plainEncoder.getLength());
    }
    byte[] cipherData = cipherCodec.encode(plainEncoder.getUBytesArr());
    encoder.addByteArr(cipherData);
  }

  @Override
  protected final Object doDecode(DefaultByteArrDecoder decoder)
    throws CodecException
  {
    int size = decoder.getRemaining();
    // At least the salt block and one block holding the padding.
    if((size < (2 * blockSize)) || ((size % blockSize) != 0))
    {
      throw new InvalidInputException(
        "invalid payload data size: " + size);
    }
    byte[] plainData = cipherCodec.decode(
      decoder.readUBytes(size));
    if((plainData == null) || (plainData.length != size))
    {
      throw new CodecException("internal error: unexpected plain data");
    }
    // The padding is the trailing zeros plus the 0x80 byte in front of them; it lies within the
    // last block.
    int paddingStart = plainData.length - 1;
    while((paddingStart >= blockSize) && (plainData[paddingStart] == 0))
    {
      paddingStart--;
    }
    if((paddingStart < blockSize)
      || ((plainData[paddingStart] & 255) != CslCryptoPaddingDataGenerator.PADDING_START_BYTE)
      || ((plainData.length - paddingStart) > blockSize))
    {
      throw new InvalidInputException("invalid payload padding");
    }
    DefaultByteArrDecoder plainDecoder = new DefaultByteArrDecoder(
      plainData);
    UBytes salt = plainDecoder.readUBytes(blockSize);
    UBytes raw = plainDecoder.readUBytes(paddingStart - blockSize);
    UBytes padding = plainDecoder.readUBytes(
      plainDecoder.getRemaining());
    try
    {
      return new CslFramePayload(raw, salt, padding);
    }
    catch(IllegalArgumentException e)
    {
      throw new InvalidInputException(e);
    }
  }
}
