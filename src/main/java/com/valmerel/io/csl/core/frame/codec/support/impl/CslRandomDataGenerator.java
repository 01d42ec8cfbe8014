package com.valmerel.io.csl.core.frame.codec.support.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

import java.security.SecureRandom;

/**
 * Random data blocks from a SecureRandom, used for handshake key blocks, ECDH random numbers and
 * frame payload salt.
 */
public final class CslRandomDataGenerator
  implements
    ICslDataGenerator
{

  private final SecureRandom random;

  public CslRandomDataGenerator()
  {
    this.random = new SecureRandom();
  }

  /**
   * A size of 0 gives UBytes.EMPTY.
   */
  @Override
  public final UBytes createDataBlock(int size)
    throws IllegalArgumentException
  {
    if(size < 0)
    {
      throw new IllegalArgumentException(
        "argument out of range (>=0)");
    }
    if(size == 0)
    {
      return UBytes.EMPTY;
    }
    byte[] data = new byte[size];
    random.nextBytes(data);
    return UBytes.createUnsafe(data);
  }
}
