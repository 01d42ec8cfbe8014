package com.valmerel.io.csr.core.model.protocol;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * CSR error code: an unsigned 16-bit value reported by a command class, carried in the payload of
 * a response frame whose error flag is set.
 * <p>
 * Equality covers both the class ID and the value.
 *
 * @see com.valmerel.io.csr.core.model.protocol.codec.DefaultCsrErrorCodeCodec
 */
public final class CsrErrorCode extends AbstractSimplePojo {

    /** Class the error code belongs to. */
    private final CsrClassId classId;

    /** Error code value (0..0xFFFF). */
    private final int value;

    /**
     * @param classId class the error code belongs to
     * @param value error code value, 0 to 0xFFFF
     * @throws IllegalArgumentException in case of illegal argument
     */
    public CsrErrorCode(final CsrClassId classId, final int value) throws IllegalArgumentException {

        super();

        if (null == classId) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The value goes on the wire as an unsigned 16-bit field.
        ArgUtils.assertInRange(value, 0, 0xFFFF);

        this.classId = classId;
        this.value = value;
    }

    /**
     * @return class the error code belongs to
     */
    public final CsrClassId getClassId() {

        return classId;
    }

    /**
     * @return error code value, 0 to 0xFFFF
     */
    public final int getValue() {

        return value;
    }

}
