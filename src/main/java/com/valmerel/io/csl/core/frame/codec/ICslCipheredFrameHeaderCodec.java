/*
 * Codec contract for the fixed-size ciphered frame header, which also reports the single protocol
 * version it accepts.
 */
package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;

public interface ICslCipheredFrameHeaderCodec extends IFixedSizeDataCodec<CslCipheredFrameHeader>
{

  CslProtocolVersion getSupportedProtocolVersion();
}
