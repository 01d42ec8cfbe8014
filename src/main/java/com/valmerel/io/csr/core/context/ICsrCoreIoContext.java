package com.valmerel.io.csr.core.context;

import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrFrameValidator;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrRequestFrameFactory;

/**
 * Core i/o components needed to exchange CSR frames.
 *
 * @see com.valmerel.io.csr.core.context.impl.DefaultCsrCoreIoContext
 */
public interface ICsrCoreIoContext {

    /**
     * @return codec encoding request frames and decoding response frames
     */
    ICsrFrameCodec getFrameCodec();

    /**
     * @return validator checking a response frame against its request frame
     */
    DefaultCsrFrameValidator getFrameValidator();

    /**
     * @return factory assembling request frames
     */
    DefaultCsrRequestFrameFactory getRequestFrameFactory();

}
