/*
 * Codec contract for converting whole ciphered CSL frames to and from bytes.
 */
package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;

public interface ICslCipheredFrameCodec extends ISimpleDataCodec<CslCipheredFrame>
{

}
