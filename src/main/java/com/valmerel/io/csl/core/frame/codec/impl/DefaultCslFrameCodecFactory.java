/*
 * Builds the CSL codecs for one protocol version: error code codecs, ciphered frame codecs,
 * payload codecs and frame codecs. Every ciphered frame codec and every frame codec gets a new
 * header codec tied to the stored protocol version and a new CRC-8 builder. The payload codec and
 * signature builder of a frame codec come from the caller, and the payload codec is built here
 * from a block size and cipher codec.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.iclc.io.hash.impl.CachedCrc8HashBuilder;
import com.valmerel.iclc.io.hash.impl.DefaultHashBuilderFactory;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodecFactory;

/**
 * Default {@link ICslFrameCodecFactory} implementation: every codec it builds handles the one
 * protocol version given at construction, and the header checksum is a CRC-8.
 */
public final class DefaultCslFrameCodecFactory
  implements
    ICslFrameCodecFactory
{

  private final CslProtocolVersion protocolVersion;
  private final DefaultHashBuilderFactory hashBuilderFactory;

  public DefaultCslFrameCodecFactory(CslProtocolVersion protocolVersion)
    throws IllegalArgumentException
  {
    if(protocolVersion == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    this.protocolVersion = protocolVersion;
    // One hash builder factory serves every header codec this factory creates.
    this.hashBuilderFactory = new DefaultHashBuilderFactory();
  }

  @Override
  public final CslProtocolVersion getProtocolVersion()
  {
    return protocolVersion;
  }

  @Override
  public final DefaultCslErrorCodeCodec createErrorCodeCodec()
  {
    return new DefaultCslErrorCodeCodec();
  }

  @Override
  public final DefaultCslCipheredFrameCodec createCipheredFrameCodec()
  {
    return new DefaultCslCipheredFrameCodec(createCipheredFrameHeaderCodec());
  }

  @Override
  public final DefaultCslFramePayloadCodec createFramePayloadCodec(
    int blockSize, SimpleSymmetricCipherCodec cipherCodec)
    throws IllegalArgumentException
  {
    return new DefaultCslFramePayloadCodec(blockSize, cipherCodec);
  }

  @Override
  public final DefaultCslFrameCodec createFrameCodec(
    DefaultCslFramePayloadCodec payloadCodec,
    DefaultCsl2FrameSignatureCipherMacHashBuilder signatureCipherMacHashBuilder)
    throws IllegalArgumentException
  {
    // Each frame codec gets its own header codec instance rather than sharing one with other
    // codecs from this factory.
    return new DefaultCslFrameCodec(createCipheredFrameHeaderCodec(),
      payloadCodec, signatureCipherMacHashBuilder);
  }

  /**
   * A new header codec, each with its own CRC-8 builder.
   */
  private DefaultCslCipheredFrameHeaderCodec createCipheredFrameHeaderCodec()
  {
    // A new CRC-8 builder for each call, so no two header codecs hold the same builder.
    CachedCrc8HashBuilder headerHashBuilder = hashBuilderFactory.createCrc8HashBuilder();
    return new DefaultCslCipheredFrameHeaderCodec(protocolVersion,
      headerHashBuilder);
  }
}
