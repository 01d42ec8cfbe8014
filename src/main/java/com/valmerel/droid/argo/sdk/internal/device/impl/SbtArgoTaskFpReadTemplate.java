/*
 * Reads all fingerprint templates stored for one user from the device and wraps them in the SDK's
 * extended template model. doCall first reads the user entry and fails early if that entry carries
 * no template data. It then starts a builder with the template type and, for each template info in
 * the order the device lists them, calls doReadTemplateData to fetch that template's bytes before
 * adding one details entry. doReadTemplateData requests blocks at growing offsets until the
 * announced size is covered. The user read and all block reads go through one FL4 master command
 * handler.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDetails;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateInfo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.io.ByteArrayOutputStream;

/**
 * Reads the fingerprint templates of a fingerprint user. The user entry tells the template type
 * and, per template, its quality and data size; the template data is then read block by block.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskFpReadTemplate extends AbstractSbtArgoDeviceIoTask<ArgoFpTemplateUserDataExt> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;

    /**
     * The fingerprint user whose templates are read; it is used both for the user read and for
     * every block read.
     */
    private final SbtUserId sbtFpUserId;

    SbtArgoTaskFpReadTemplate(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtUserId sbtFpUserId)
        throws IllegalArgumentException {
        super(deviceIoHandler);

        // Rejected here rather than at run time, so a constructed task always has a user id to
        // send.
        if (sbtFpUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtFpUserId = sbtFpUserId;
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        return true;
    }

    @Override
    protected final ArgoFpTemplateUserDataExt doCall() throws ArgoDeviceIoException,
                                                              InterruptedException,
                                                              SbtClientNotConnectedException,
                                                              SbtClientCmdException {
        // Fetched once and passed to doReadTemplateData, so the user read and all block reads use
        // the same handler object.
        final ISbtClientFl4MasterCmdHandler cmdHandler = deviceIoHandler.getFl4MasterCmdHandler();

        final SbtUser sbtFpUser = cmdHandler.readUser(sbtFpUserId);
        // Thrown with the not-found code before any block read, so a user without templates costs
        // only the one user read.
        if (!sbtFpUser.hasFpTemplateUserData()) {
            throw new ArgoDeviceIoException(
                ArgoDeviceIoFailureCode.CMD_EC_USER_FP_TEMPLATE_NOT_FOUND,
                "no fingerprint template for user: " + sbtFpUserId);
        }
        final SbtFpTemplateUserData sbtTemplateUserData = sbtFpUser.getFpTemplateUserData();

        final SbtFpTemplateUserDataExt.Builder extBuilder = new SbtFpTemplateUserDataExt.Builder()
            .setTemplateType(sbtTemplateUserData.getTemplateType());

        // One details entry is added per template info, in array order; with an empty info array
        // the builder gets only the template type.
        for (final SbtFpTemplateInfo sbtTemplateInfo : sbtTemplateUserData.getInfoArr()) {
            final UBytes templateData = doReadTemplateData(cmdHandler, sbtTemplateInfo);
            extBuilder.addDetails(new SbtFpTemplateDetails(sbtTemplateInfo.getId(), sbtTemplateInfo.getQuality(), templateData));
        }

        return deviceIoHandler.getFingerprintModelAdapter().wrapFpTemplateUserDataExt(extBuilder.build());
    }

    /**
     * Reads one template from offset 0 on, each block starting where the previous one ended,
     * until the size given by the user entry is reached.
     */
    private UBytes doReadTemplateData(final ISbtClientFl4MasterCmdHandler cmdHandler, final SbtFpTemplateInfo sbtTemplateInfo)
        throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final int dataSize = sbtTemplateInfo.getDataSize();
        // The stream is sized to the announced size up front; a negative size would make the
        // ByteArrayOutputStream constructor throw IllegalArgumentException.
        final ByteArrayOutputStream dataOut = new ByteArrayOutputStream(dataSize);

        int offset = 0;
        // Example: if the device returns 256-byte blocks for a size of 600, offsets 0, 256 and 512
        // are requested, and the last block brings 88 bytes, which ends the loop at 600; a size of
        // 0 skips the loop and yields an empty array.
        while (offset < dataSize) {
            // doCheckCanceled runs before each block request, so it is reached between blocks and
            // never in the middle of one command.
            doCheckCanceled();

            final SbtFpTemplateDataBlock block =
                cmdHandler
                    .readFingerprintTemplateDataBlock(sbtFpUserId, sbtTemplateInfo.getId(), offset)
                    .getFpTemplateDataBlock();

            // A block without data would never let the read advance.
            if (!block.hasData() || block.getData().length() == 0) {
                throw new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.CMD_EC_USER_FP_TEMPLATE_READ_FAILED,
                    "template data incomplete - got: " + offset + ", exp.: " + dataSize);
            }

            final byte[] blockData = block.getData().toArray();
            dataOut.write(blockData, 0, blockData.length);
            // The offset advances by the bytes actually received, not by a fixed block size, so a
            // short block is followed by a request at the new offset.
            offset += blockData.length;
        }

        return UBytes.createUnsafe(dataOut.toByteArray());
    }
}
