package com.valmerel.io.csl.core.frame.codec.support;

import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Source of data blocks of a requested size, such as random salt or padding bytes.
 */
public interface ICslDataGenerator
{

  /**
   * Returns a new block of exactly size bytes.
   */
  UBytes createDataBlock(int size)
    throws IllegalArgumentException;

}
