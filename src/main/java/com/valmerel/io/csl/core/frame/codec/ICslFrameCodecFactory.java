/*
 * Factory for a chain of frame codecs tied to one protocol version. It creates an error code
 * codec, a ciphered frame codec, and a payload codec built from a frame size and a symmetric
 * cipher codec. It also creates a frame codec that joins a payload codec with a MAC signature
 * builder. That payload codec comes from this factory, so createFramePayloadCodec is called before
 * createFrameCodec.
 */
package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCsl2FrameSignatureCipherMacHashBuilder;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslErrorCodeCodec;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodec;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFramePayloadCodec;

public interface ICslFrameCodecFactory
{

  CslProtocolVersion getProtocolVersion();

  DefaultCslErrorCodeCodec createErrorCodeCodec();

  DefaultCslCipheredFrameCodec createCipheredFrameCodec();

  DefaultCslFramePayloadCodec createFramePayloadCodec(int frameSize,
    SimpleSymmetricCipherCodec cipherCodec)
    throws IllegalArgumentException;

  DefaultCslFrameCodec createFrameCodec(
    DefaultCslFramePayloadCodec payloadCodec,
    DefaultCsl2FrameSignatureCipherMacHashBuilder signatureCipherMacHashBuilder)
    throws IllegalArgumentException;

}
