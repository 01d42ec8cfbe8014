package com.valmerel.io.csr.core.model.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Firmware update file type: one unsigned byte telling the device what kind of image an upload
 * carries.
 *
 * @see com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuInitUploadRequest
 */
public final class CsrFuFileType extends AbstractSimplePojo {

    /** File type value (0..255). */
    private final int value;

    /**
     * @param value file type value, 0 to 255
     * @throws IllegalArgumentException if the value is out of range
     */
    public CsrFuFileType(final int value) throws IllegalArgumentException {

        super();

        ArgUtils.assertInRange(value, 0, 0xFF);
        this.value = value;
    }

    /**
     * @return file type value, 0 to 255
     */
    public final int getValue() {

        return value;
    }

}
