package com.valmerel.io.csl.core.frame.codec.support.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslFramePayload;

/**
 * Turns raw request bytes into a frame payload: one cipher block of random salt in front of the
 * data and crypto padding behind it, so salt, data and padding fill whole blocks. An empty request
 * gives an empty payload with neither salt nor padding.
 */
public final class DefaultCslFramePayloadInitStrategy
{

  private final CslRandomDataGenerator saltDataGenerator;
  private final SimpleCslFramePaddingDataGenerator paddingDataGenerator;

  public DefaultCslFramePayloadInitStrategy(
    CslRandomDataGenerator saltDataGenerator,
    SimpleCslFramePaddingDataGenerator paddingDataGenerator)
    throws IllegalArgumentException
  {
    if(saltDataGenerator == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if(paddingDataGenerator == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    this.saltDataGenerator = saltDataGenerator;
    this.paddingDataGenerator = paddingDataGenerator;
  }

  /**
   * For example, 20 raw bytes with 16-byte blocks give 16 bytes of salt and 12 of padding, 48 in
   * total.
   */
  public final CslFramePayload process(UBytes rawData)
    throws IllegalArgumentException
  {
    if(rawData == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if(rawData.length() == 0)
    {
      return new CslFramePayload(UBytes.EMPTY, UBytes.EMPTY,
        UBytes.EMPTY);
    }
    int saltSize = paddingDataGenerator.getBlockSize();
    UBytes salt = saltDataGenerator.createDataBlock(saltSize);
    UBytes padding = paddingDataGenerator.createPaddingData(
      saltSize + rawData.length());
    return new CslFramePayload(rawData, salt, padding);
  }
}
