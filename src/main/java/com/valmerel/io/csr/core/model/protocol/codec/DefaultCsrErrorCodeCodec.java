package com.valmerel.io.csr.core.model.protocol.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

/**
 * Error code of one CSR class: an unsigned 16-bit value, the payload of an error response.
 * Decoded codes are bound to the class ID this codec was created for.
 *
 * @see CsrErrorCode
 */
public final class DefaultCsrErrorCodeCodec extends AbstractFixedSizeDataCodec<CsrErrorCode> {

    /** Class whose error codes this codec handles. */
    private final CsrClassId classId;

    /**
     * @param classId class whose error codes this codec handles
     * @throws IllegalArgumentException in case of illegal argument
     */
    public DefaultCsrErrorCodeCodec(final CsrClassId classId) throws IllegalArgumentException {

        super(2);

        if (null == classId) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.classId = classId;
    }

    /**
     * @return class whose error codes this codec handles
     */
    public final CsrClassId getClassId() {

        return classId;
    }

    @Override
    protected final void doEncode(final Object obj, final DefaultByteArrEncoder encoder) throws CodecException {

        final CsrErrorCode errorCode = (CsrErrorCode) obj;
        // A code of another class would decode back with this codec's class ID.
        if (!EqualsUtils.areEqual(classId, errorCode.getClassId())) {
            throw new InvalidInputException("class ID mismatch - exp: " + classId + "; got: "
                    + errorCode.getClassId());
        }
        encoder.addUInt16(errorCode.getValue(), DefaultCsrModelCodecFactory.BYTE_ORDER);
    }

    @Override
    protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {

        final int value = decoder.readUInt16(DefaultCsrModelCodecFactory.BYTE_ORDER);
        return new CsrErrorCode(classId, value);
    }

}
