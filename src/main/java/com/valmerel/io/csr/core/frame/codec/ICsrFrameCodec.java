package com.valmerel.io.csr.core.frame.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csr.core.frame.CsrFrame;

/**
 * Codec of a complete CSR frame: header, payload and payload CRC.
 *
 * @see com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodec
 */
public interface ICsrFrameCodec extends ISimpleDataCodec<CsrFrame> {

    /**
     * Calculates how many payload bytes fit into a frame of the given size.
     *
     * @param frameDataSize size of the whole encoded frame
     * @return maximum payload data size, never negative
     * @throws IllegalArgumentException if the frame size is negative or too small for the frame
     *                                  overhead
     */
    int calcMaxPayloadDataSize(int frameDataSize) throws IllegalArgumentException;

}
