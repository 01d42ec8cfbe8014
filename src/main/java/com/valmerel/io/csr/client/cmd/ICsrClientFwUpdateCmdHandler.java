package com.valmerel.io.csr.client.cmd;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;

/**
 * Commands of the CSR firmware update class: an upload is initiated, its image sent block by
 * block, then applied.
 *
 * @see com.valmerel.io.csr.client.cmd.impl.DefaultCsrClientFwUpdateCmdHandler
 */
public interface ICsrClientFwUpdateCmdHandler {

    /**
     * Starts an upload.
     *
     * @param fileType type of the file to upload
     * @param imageLength length of the image in bytes
     * @return handle identifying the upload
     */
    CsrFuHandle initUpload(CsrFuFileType fileType, long imageLength)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * @param csrBlePayloadSize maximum payload size of one frame
     * @return maximum block data size of one upload-block command
     */
    int calcMaxUploadBlockSize(int csrBlePayloadSize) throws IllegalArgumentException;

    /**
     * Sends one block of the image.
     *
     * @param handle handle of the upload
     * @param offset offset of the block in the image
     * @param data block data
     */
    void uploadBlock(CsrFuHandle handle, long offset, UBytes data)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Applies a completed upload.
     *
     * @param handle handle of the upload
     */
    void apply(CsrFuHandle handle)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

}
