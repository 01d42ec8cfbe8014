/*
 * Builds and checks a block-aligned MAC signature for a frame payload. If the payload length is
 * not a multiple of blockSize, create feeds the payload plus generated padding to the MAC and
 * returns the padding followed by the MAC; otherwise it returns just the MAC. verify chooses its
 * path by checksum length: a MAC-sized checksum is compared with a fresh create result, while a
 * longer one is split into padding and MAC, and the MAC is recomputed over payload plus padding.
 * calcMaxPayloadDataSize returns the largest block-aligned payload size that fits beside the MAC
 * within a total limit.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherMacBuilder;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.codec.ICslFrameSignatureHashBuilder;
import com.valmerel.io.csl.core.frame.codec.support.impl.CslCryptoPaddingDataGenerator;

public final class DefaultCsl2FrameSignatureCipherMacHashBuilder
  implements
    ICslFrameSignatureHashBuilder
{

  /**
   * Alignment unit in bytes; 0 disables padding and alignment.
   */
  private final int blockSize;
  private final SimpleSymmetricCipherMacBuilder cipherMac;
  private final CslCryptoPaddingDataGenerator paddingDataGenerator;

  public DefaultCsl2FrameSignatureCipherMacHashBuilder(int blockSize,
    SimpleSymmetricCipherMacBuilder cipherMac,
    CslCryptoPaddingDataGenerator paddingDataGenerator)
    throws IllegalArgumentException
  {
    if(cipherMac == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if(blockSize < 0)
    {
      throw new IllegalArgumentException(
        "argument out of range (>=0)");
    }
    this.blockSize = blockSize;
    this.cipherMac = cipherMac;
    this.paddingDataGenerator = paddingDataGenerator;
  }

  @Override
  public final int calcMaxPayloadDataSize(int maxTotalSize)
    throws IllegalArgumentException
  {
    if(maxTotalSize <= 0)
    {
      throw new IllegalArgumentException(
        "argument out of range (>0)");
    }
    // Example: maxTotalSize 100, MAC size 16 and blockSize 16 give 84 available, rest 4, result
    // 80; the result goes negative when maxTotalSize is below the MAC size.
    int totaleDataAvailable = maxTotalSize - cipherMac.getMacSize();
    int rest = blockSize == 0 ? 0 : totaleDataAvailable % blockSize;
    totaleDataAvailable -= rest;
    return totaleDataAvailable;
  }

  @Override
  public final UBytes create(UBytes raw)
    throws IllegalArgumentException, CodecException
  {
    if(raw == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    int rawSize = raw.length();
    // With blockSize 16, 20 bytes give rest 4 and padding 12, while 32 bytes give padding 16,
    // which the check below turns into 0; blockSize 0 always yields 0.
    int rest = blockSize == 0 ? 0 : rawSize % blockSize;
    int paddingSize = blockSize - rest;
    if(paddingSize == blockSize)
    {
      paddingSize = 0;
    }
    if(paddingSize == 0)
    {
      // Aligned input yields the bare MAC, so its length equals the MAC size, which verify uses to
      // select this case.
      byte[] hashValue = cipherMac.encode(raw);
      return UBytes.createUnsafe(hashValue);
    }
    // the MAC covers data plus padding; the padding is sent in front of the MAC
    UBytes padding = paddingDataGenerator.createDataBlock(paddingSize);
    byte[] hashValue = cipherMac.encode(new UBytes[] {raw, padding});
    IByteArrEncoder encoder = new DefaultByteArrEncoder();
    // verify splits the checksum at its length minus the MAC size, so this write order must match
    // its read order.
    encoder.addByteArr(padding);
    encoder.addByteArr(hashValue);
    return encoder.getUBytesArr();
  }

  @Override
  public final void verify(UBytes raw,
    UBytes checksum)
    throws IllegalArgumentException, InvalidChecksumException,
    CodecException
  {

    if(raw == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if(checksum == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    int macSize = cipherMac.getMacSize();
    int checksumSize = checksum.length();
    // A checksum too short to hold a MAC is rejected before any MAC work.
    if(checksumSize < macSize)
    {
      throw new InvalidChecksumException(
        "invalid size - exp: " + macSize
          + "; got: " + checksumSize);
    }
    // The expected value is rebuilt with create, so it matches only when create added no padding;
    // otherwise create returns more bytes than the received MAC.
    if(checksumSize == macSize)
    {
      try
      {
        UBytes encoded = create(raw);
        doVerify(encoded, checksum);
        return;
      }
      catch(InvalidChecksumException e)
      {
        // Caught first so a mismatch reaches the caller as is, not wrapped as a calculation
        // failure.
        throw e;
      }
      catch(CodecException e)
      {
        throw new CodecException("signature calculation failed", e);
      }
    }
    // checksum holds the padding followed by the MAC
    int paddingSize = checksumSize - macSize;
    IByteArrDecoder decoder = new DefaultByteArrDecoder(
      checksum);
    UBytes padding = decoder.readUBytes(paddingSize);
    UBytes signature = decoder.readUBytes(macSize);
    try
    {
      byte[] hashValue = cipherMac.encode(new UBytes[] {raw, padding});
      doVerify(UBytes.createUnsafe(hashValue),
        signature);
    }
    catch(InvalidChecksumException e)
    {
      throw e;
    }
    catch(CodecException e)
    {
      throw new CodecException("signature calculation failed", e);
    }
  }

  private static void doVerify(UBytes encoded,
    UBytes expectedEncoded)
    throws InvalidChecksumException
  {
    if(!EqualsUtils.areEqual(encoded, expectedEncoded))
    {
      throw new InvalidChecksumException(
        "expected: " + encoded + ", got: "
          + expectedEncoded);
    }
  }
}
