package com.valmerel.io.csr.core.frame.codec;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.frame.CsrHeader;

/**
 * Fixed-size codec of the CSR frame header.
 *
 * @see com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrHeaderCodec
 */
public interface ICsrHeaderCodec extends IFixedSizeDataCodec<CsrHeader> {

    /** Byte order of the multi-byte header fields (payload length). */
    EByteOrder BYTE_ORDER = EByteOrder.BIG_ENDIAN;

}
