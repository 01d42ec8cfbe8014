package com.valmerel.io.csl.core.frame.codec.support.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

/**
 * Pads frame payload data up to the next cipher block boundary. Padding is always added, so
 * aligned data gets one whole block of padding; the padding bytes come from the given generator.
 */
public final class SimpleCslFramePaddingDataGenerator
{

  private final int blockSize;
  private final ICslDataGenerator paddingDataGenerator;

  public SimpleCslFramePaddingDataGenerator(int blockSize,
    CslCryptoPaddingDataGenerator paddingDataGenerator)
    throws IllegalArgumentException
  {
    if(paddingDataGenerator == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if(blockSize <= 0)
    {
      throw new IllegalArgumentException(
        "argument out of range (>0)");
    }
    this.blockSize = blockSize;
    this.paddingDataGenerator = paddingDataGenerator;
  }

  public final int getBlockSize()
  {
    return blockSize;
  }

  /**
   * Padding for dataSize bytes of data. For example, 20 bytes with 16-byte blocks give 12 bytes
   * of padding, and 32 bytes give 16.
   */
  public final UBytes createPaddingData(int dataSize)
    throws IllegalArgumentException
  {
    if(dataSize < 0)
    {
      throw new IllegalArgumentException(
        "argument out of range (>=0)");
    }
    int paddingSize = blockSize - (dataSize % blockSize);
    return paddingDataGenerator.createDataBlock(paddingSize);
  }
}
