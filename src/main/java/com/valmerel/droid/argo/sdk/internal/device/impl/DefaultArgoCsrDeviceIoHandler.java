package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.ICsrClientFwUpdateCmdHandler;
import com.valmerel.io.csr.client.cmd.impl.LazyCsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.conn.impl.SimpleStackedCsrClientConnection;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;

import java.io.IOException;

/**
 * CSR side of one device: the firmware upload over a CSR connection of its own, opened for the
 * upload and closed when it ends. The device must already be in the download mode that accepts
 * the upload.
 *
 * @see DefaultArgoCsrIoFactory
 */
public final class DefaultArgoCsrDeviceIoHandler {

    /* csr-utility factory */
    private final DefaultArgoCsrIoFactory csrIoFactory;

    /* target device and how to connect to it */
    private final ArgoDeviceAddress deviceAddress;
    private final ArgoDeviceConnectionSettings connSettings;

    /**
     * Creates a new <code>DefaultArgoCsrDeviceIoHandler</code>
     * @param csrIoFactory a <code>DefaultArgoCsrIoFactory</code> instance (must not be <code>null</code>)
     * @param deviceAddress the device's address (must not be <code>null</code>)
     * @param connSettings the connection settings of the device (must not be <code>null</code>)
     * @throws IllegalArgumentException if any argument is <code>null</code>
     */
    DefaultArgoCsrDeviceIoHandler(
            final DefaultArgoCsrIoFactory csrIoFactory,
            final ArgoDeviceAddress deviceAddress,
            final ArgoDeviceConnectionSettings connSettings
    ) throws IllegalArgumentException {
        if (null == csrIoFactory) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == deviceAddress) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == connSettings) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.csrIoFactory = csrIoFactory;
        this.deviceAddress = deviceAddress;
        this.connSettings = connSettings;
    }

    /**
     * Uploads a firmware image and applies it. Blocks the calling thread until done; the listener
     * (may be <code>null</code>) gets the uploaded bytes out of the image size.
     * @param fileType the CSR file type of the image (must not be <code>null</code>)
     * @param fwImage the firmware image, e.g. the data of a decoded IFB file (must not be <code>null</code>)
     * @param progressListener the progress listener, or <code>null</code>
     * @param ioTask the I/O task the upload runs for: once it is canceled, the upload stops at its next block
     * @throws IllegalArgumentException if <code>fileType</code> or <code>fwImage</code> is <code>null</code>
     * @throws InterruptedException if the calling thread was interrupted
     * @throws ArgoDeviceIoException if the upload failed, or with IO_INTERRUPTED if it was canceled
     */
    final void performFwUpdate(
            final CsrFuFileType fileType,
            final UBytes fwImage,
            final ArgoTaskProgressListener progressListener,
            final AbstractCancelableSbtArgoDeviceIoTask ioTask
    ) throws IllegalArgumentException, InterruptedException, ArgoDeviceIoException {
        if (null == fileType) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (null == fwImage) {
            throw new IllegalArgumentException("'null' argument");
        }

        /* open a dedicated csr connection */
        final SimpleStackedCsrClientConnection csrConn;
        try {
            csrConn = this.csrIoFactory.createCsrClientConnection(
                    this.deviceAddress,
                    this.connSettings
            );
            csrConn.connect();
        } catch (IOException | RuntimeException ex) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR,
                    "failed to prepare CSR i/o stack",
                    ex
            );
        }

        try {
            final LazyCsrClientCmdHandlerProvider cmdHandlerProvider =
                    this.csrIoFactory.createCsrClientCmdHandlerProvider(csrConn);

            final int maxPayloadSize = cmdHandlerProvider.getSystemCmdHandler().getMaxPayloadSize();
            final ICsrClientFwUpdateCmdHandler fwUpdateCmdHandler = cmdHandlerProvider.getFwUpdateCmdHandler();
            final int maxBlockSize = fwUpdateCmdHandler.calcMaxUploadBlockSize(maxPayloadSize);

            final int imageLength = fwImage.length();
            final CsrFuHandle handle = fwUpdateCmdHandler.initUpload(fileType, imageLength);

            /* upload the image block by block */
            int offset = 0;
            while (offset < imageLength) {
                ioTask.doCheckCanceled();

                final int blockSize = Math.min(maxBlockSize, imageLength - offset);
                fwUpdateCmdHandler.uploadBlock(
                        handle,
                        offset,
                        UBytes.createUnsafe(fwImage.toArray(offset, blockSize))
                );
                offset += blockSize;

                if (null != progressListener) {
                    progressListener.onTaskProgress(offset, imageLength);
                }
            }

            /* ... and have the device apply it */
            fwUpdateCmdHandler.apply(handle);
        } catch (IOException ex) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR,
                    "CSR firmware upload failed - " + ex.getMessage(),
                    ex
            );
        } catch (RuntimeException ex) {
            throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.INTERNAL_ERROR,
                    "internal error",
                    ex
            );
        } finally {
            /* the connection serves this upload only */
            csrConn.disconnect();
        }
    }
}
