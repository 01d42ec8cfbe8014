package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslFrame;

/**
 * Converts between plain frames and ciphered frames: enciphers and signs outgoing frames, checks
 * and deciphers incoming ones.
 */
public interface ICslFrameCodec
{

  CslCipheredFrame encode(CslFrame frame)
    throws IllegalArgumentException, CodecException;

  /**
   * A signature mismatch is reported as InvalidChecksumException.
   */
  CslFrame decode(CslCipheredFrame frame)
    throws IllegalArgumentException, CodecException;

  /**
   * Largest raw payload whose encoded frame still fits in maxFrameSize bytes.
   */
  int calcMaxRawPayloadDataSize(int maxFrameSize)
    throws IllegalArgumentException;

}
