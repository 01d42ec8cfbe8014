package com.valmerel.io.csr.core.model.protocol;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * CSR command ID: one unsigned byte naming a command within its class.
 * <p>
 * Equality is by value.
 *
 * @see CsrClassId
 */
public final class CsrCmdId extends AbstractSimplePojo {

    /** Command ID a header starts with until one is set ({@code 0x00}). */
    public static final CsrCmdId DEFAULT_CMD_ID = new CsrCmdId(0x00);

    /** Command ID value (0..255). */
    private final int value;

    /**
     * @param value command ID value, 0 to 255
     * @throws IllegalArgumentException if the value is out of range
     */
    public CsrCmdId(final int value) throws IllegalArgumentException {

        super();

        // The value goes on the wire as one unsigned byte.
        ArgUtils.assertInRange(value, 0, 0xFF);
        this.value = value;
    }

    /**
     * @return command ID value, 0 to 255
     */
    public final int getValue() {

        return value;
    }

}
