package com.valmerel.io.csr.core.cmd.classes.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;

/**
 * Request payload of the init-upload command: the type of the file to upload and its length.
 *
 * @see ICsrFwUpdateClassCmdSpecFactory#createInitUploadCmdSpec()
 */
public final class CsrFuInitUploadRequest extends AbstractSimplePojo {

    private final CsrFuFileType fileType;
    private final long imageLength;

    /**
     * @param fileType type of the file to upload
     * @param imageLength length of the image in bytes, an unsigned 32-bit value
     * @throws IllegalArgumentException in case of illegal argument
     */
    public CsrFuInitUploadRequest(final CsrFuFileType fileType, final long imageLength) throws IllegalArgumentException {

        super();

        if (null == fileType) {
            throw new IllegalArgumentException("'null' argument");
        }
        ArgUtils.assertUInt32(imageLength);

        this.fileType = fileType;
        this.imageLength = imageLength;
    }

    public final CsrFuFileType getFileType() {

        return fileType;
    }

    public final long getImageLength() {

        return imageLength;
    }

}
