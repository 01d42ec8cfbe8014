package com.valmerel.io.csr.core.frame.codec;

import com.valmerel.iclc.utils.lang.EByteOrder;

/**
 * CRC settings of the CSR frame.
 * <p>
 * The header is protected by one CRC8 byte, the payload by a CRC16 (CCITT) appended after it.
 *
 * @see com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodecFactory
 */
public final class CsrFrameCrcConstants {

    /** Wire byte order of the 2-byte payload CRC16. */
    public static final EByteOrder CRC16_BYTE_ORDER = EByteOrder.BIG_ENDIAN;

    /**
     * Only static constants live here.
     */
    private CsrFrameCrcConstants() {
    }

}
