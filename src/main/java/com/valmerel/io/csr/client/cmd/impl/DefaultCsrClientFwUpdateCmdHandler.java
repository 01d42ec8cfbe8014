/*
 * Runs the firmware-update commands against a device by pairing a request with a command spec and
 * handing both to the shared execution strategy. The caller gets a CsrFuHandle from initUpload and
 * passes that handle to uploadBlock and apply. The three specs used here are fetched from the
 * factory once, at construction, and reused for every call. calcMaxUploadBlockSize is pure
 * arithmetic and sends nothing.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientFwUpdateCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuInitUploadRequest;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuUploadBlockRequest;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.ICsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.DefaultCsrCmdSpec;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuUploadBlockRequestCodec;

/**
 *
 * @see ICsrClientFwUpdateCmdHandler
 */
public final class DefaultCsrClientFwUpdateCmdHandler implements ICsrClientFwUpdateCmdHandler {
    
    /**
     * A single strategy carries all three commands, so they all go out over whatever connection
     * that strategy is bound to.
     */
    protected final ICsrClientCmdExecutionStrategy cmdExecutionStrategy;
    
    /**
     * Built once in the constructor and reused for every call, so the factory is never asked again
     * for these specs.
     */
    protected final DefaultCsrCmdSpec initUploadCmdSpec;
    protected final DefaultCsrCmdSpec uploadBlockCmdSpec;
    protected final DefaultCsrCmdSpec applyCmdSpec;
    
    public DefaultCsrClientFwUpdateCmdHandler(final DefaultCsrClientCmdExecutionStrategy cmdExecutionStrategy,
                                              final ICsrFwUpdateClassCmdSpecFactory cmdSpecFactory) throws IllegalArgumentException {
        // assertions
        if (cmdExecutionStrategy == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (cmdSpecFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        this.cmdExecutionStrategy = cmdExecutionStrategy;
        
        ///////////////////////////////////////////////////////////////
        // get cmd specs
        cmdSpecFactory.createGetSupportedFileTypesCmdSpec();
        cmdSpecFactory.createGetSupportedFirmwareIdsCmdSpec();
        cmdSpecFactory.createGetSupportedModesCmdSpec();
        cmdSpecFactory.createEnterModeCmdSpec();
        this.initUploadCmdSpec = cmdSpecFactory.createInitUploadCmdSpec();
        this.uploadBlockCmdSpec = cmdSpecFactory.createUploadBlockCmdSpec();
        this.applyCmdSpec = cmdSpecFactory.createApplyCmdSpec();
    }
    
    @Override // from ICsrClientFwUpdateCmdHandler
    public final CsrFuHandle initUpload(final CsrFuFileType fileType, final long imageLength) throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {

        // initiate CSR command
        final CsrFuInitUploadRequest req = new CsrFuInitUploadRequest(fileType, imageLength);
        // The cast relies on the strategy returning a CsrFuHandle for the init-upload spec; any
        // other result type throws ClassCastException here.
        return (CsrFuHandle) cmdExecutionStrategy.execAndProcessCmd(initUploadCmdSpec, req);
    }

    @Override // from ICsrClientFwUpdateCmdHandler
    public final int calcMaxUploadBlockSize(final int csrBlePayloadSize) throws IllegalArgumentException {
        // assertions
        ArgUtils.assertInRange(csrBlePayloadSize, DefaultCsrFuUploadBlockRequestCodec.HEADER_SIZE, 65535);
        
        // Whatever is left of one payload after the upload-block request header is data space. For
        // example, a payload of HEADER_SIZE + 100 leaves 100 bytes of image data per block.
        return csrBlePayloadSize - DefaultCsrFuUploadBlockRequestCodec.HEADER_SIZE;
    }

    @Override // from ICsrClientFwUpdateCmdHandler
    public final void uploadBlock(final CsrFuHandle handle, final long offset, final UBytes data) throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        final CsrFuUploadBlockRequest req = new CsrFuUploadBlockRequest(handle, offset, data);

        // The result of the command is dropped, so failures show up only as the declared
        // exceptions.
        cmdExecutionStrategy.execAndProcessCmd(uploadBlockCmdSpec, req);
    }

    @Override // from ICsrClientFwUpdateCmdHandler
    public final void apply(final CsrFuHandle handle) throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // assertions
        if (handle == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The handle itself is the request object, with no wrapping request type, unlike
        // initUpload and uploadBlock.
        cmdExecutionStrategy.execAndProcessCmd(applyCmdSpec, handle);
    }
}
