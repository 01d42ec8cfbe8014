package com.valmerel.io.csr.core.model.protocol;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * CSR class ID: one unsigned byte naming the command class of a frame.
 * <p>
 * Equality is by value, so instances can be used as map keys.
 *
 * @see CsrCmdId
 */
public final class CsrClassId extends AbstractSimplePojo {

    /** Class ID a header starts with until one is set ({@code 0x00}). */
    public static final CsrClassId DEFAULT_CLASS_ID = new CsrClassId(0x00);

    /** Class ID value (0..255). */
    private final int value;

    /**
     * @param value class ID value, 0 to 255
     * @throws IllegalArgumentException if the value is out of range
     */
    public CsrClassId(final int value) throws IllegalArgumentException {

        super();

        // The value goes on the wire as one unsigned byte.
        ArgUtils.assertInRange(value, 0, 0xFF);
        this.value = value;
    }

    /**
     * @return class ID value, 0 to 255
     */
    public final int getValue() {

        return value;
    }

}
