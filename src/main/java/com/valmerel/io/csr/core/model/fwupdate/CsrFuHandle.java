package com.valmerel.io.csr.core.model.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Firmware update handle: an unsigned 16-bit value the device returns for an initiated upload.
 * It identifies that upload to the upload-block and apply commands.
 *
 * @see com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuUploadBlockRequest
 */
public final class CsrFuHandle extends AbstractSimplePojo {

    /** Handle value (0..0xFFFF). */
    private final int value;

    /**
     * @param value handle value, 0 to 0xFFFF
     * @throws IllegalArgumentException if the value is out of range
     */
    public CsrFuHandle(final int value) throws IllegalArgumentException {

        super();

        ArgUtils.assertInRange(value, 0, 0xFFFF);
        this.value = value;
    }

    /**
     * @return handle value, 0 to 0xFFFF
     */
    public final int getValue() {

        return value;
    }

}
