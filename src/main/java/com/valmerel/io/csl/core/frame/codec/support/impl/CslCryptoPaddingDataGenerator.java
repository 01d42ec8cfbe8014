package com.valmerel.io.csl.core.frame.codec.support.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

/**
 * Crypto padding blocks as in ISO/IEC 9797-1 padding method 2: one 0x80 byte followed by zero
 * bytes. For example, a size of 3 gives 80 00 00. The first byte marks where the padding starts,
 * so it can be stripped again.
 */
public final class CslCryptoPaddingDataGenerator
  implements
    ICslDataGenerator
{

  /**
   * The padding start marker.
   */
  public static final int PADDING_START_BYTE = 0x80;

  @Override
  public final UBytes createDataBlock(int size)
    throws IllegalArgumentException
  {
    if(size <= 0)
    {
      throw new IllegalArgumentException(
        "argument out of range (>0)");
    }
    byte[] data = new byte[size];
    data[0] = (byte)PADDING_START_BYTE;
    return UBytes.createUnsafe(data);
  }
}
