package com.valmerel.io.csr.core.frame.codec;

/**
 * Creates CSR frame codecs.
 *
 * @see com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodecFactory
 */
public interface ICsrFrameCodecFactory {

    /**
     * @return a new frame codec, never null
     */
    ICsrFrameCodec createFrameCodec();

}
