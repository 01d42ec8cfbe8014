package com.valmerel.io.csr.core.cmd.classes.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;

/**
 * Request payload of the upload-block command: one block of image data at an offset of the
 * upload identified by the handle.
 *
 * @see ICsrFwUpdateClassCmdSpecFactory#createUploadBlockCmdSpec()
 */
public final class CsrFuUploadBlockRequest extends AbstractSimplePojo {

    private final CsrFuHandle handle;
    private final long offset;
    private final UBytes data;

    /**
     * @param handle handle returned by the init-upload command
     * @param offset offset of the block in the image, an unsigned 32-bit value
     * @param data block data, at most 0xFFFF bytes
     * @throws IllegalArgumentException in case of illegal argument
     */
    public CsrFuUploadBlockRequest(final CsrFuHandle handle, final long offset, final UBytes data) throws IllegalArgumentException {

        super();

        if (null == handle) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == data) {
            throw new IllegalArgumentException("'null' argument");
        }
        ArgUtils.assertUInt32(offset);
        // The block length goes on the wire as an unsigned 16-bit field.
        ArgUtils.assertInRange(data.length(), 0, 0xFFFF);

        this.handle = handle;
        this.offset = offset;
        this.data = data;
    }

    public final CsrFuHandle getHandle() {

        return handle;
    }

    public final long getOffset() {

        return offset;
    }

    public final UBytes getData() {

        return data;
    }

}
