package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDetails;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Adds a fingerprint user together with its templates: the user entry with the template infos,
 * then the template data block by block, then the end of the enrollment. The user is read back,
 * so the caller gets it as stored on the device.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserAddFp extends AbstractSbtArgoDeviceIoTask<ArgoUser> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;

    /**
     * Bytes of a template data request that are not template data (user id and block TLVs), kept
     * free when the block size is taken from the session payload size.
     */
    private static final int TEMPLATE_DATA_BLOCK_OVERHEAD = 48;

    /**
     * Most template data a block holds, whatever the payload size: the block travels in a TLV whose
     * length field is one byte (255), shared with the user id (up to 16 bytes) and the block's other
     * TLVs, 29 bytes in all.
     */
    private static final int TEMPLATE_DATA_BLOCK_MAX_SIZE = 255 - 29;

    private final SbtUser sbtFpUser;

    private final SbtFpTemplateUserDataExt sbtTemplateUserDataExt;

    SbtArgoTaskUserAddFp(final IArgoSbtDeviceIoHandler deviceIoHandler,
                         final SbtUser sbtFpUser,
                         final SbtFpTemplateUserDataExt sbtTemplateUserDataExt) throws IllegalArgumentException {
        super(deviceIoHandler);

        if (sbtFpUser == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtTemplateUserDataExt == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtFpUser = sbtFpUser;
        this.sbtTemplateUserDataExt = sbtTemplateUserDataExt;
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
    protected final ArgoUser doCall() throws ArgoDeviceIoException,
                                             InterruptedException,
                                             SbtClientNotConnectedException,
                                             SbtClientCmdException {
        final ISbtClientFl4MasterCmdHandler cmdHandler = deviceIoHandler.getFl4MasterCmdHandler();
        final SbtUserId sbtFpUserId = sbtFpUser.getId();
        final SbtFpTemplateDetails[] detailsArr = sbtTemplateUserDataExt.getDetailsArr();

        // The user entry announces the templates (id, quality, size) that follow.
        final SbtFpTemplateUserData.Builder templateUserDataBuilder = new SbtFpTemplateUserData.Builder()
            .setTemplateType(sbtTemplateUserDataExt.getTemplateType());
        for (final SbtFpTemplateDetails details : detailsArr) {
            templateUserDataBuilder.addInfo(details.toInfo());
        }
        final SbtUser sbtFpUserStart = new SbtUser.Builder(sbtFpUser)
            .setFpTemplateUserData(templateUserDataBuilder.build())
            .build();

        cmdHandler.addFingerprintUserWithTemplateStart(sbtFpUserStart);

        final int maxBlockSize = Math.max(1, Math.min(TEMPLATE_DATA_BLOCK_MAX_SIZE,
            cmdHandler.getCmdExecutionStrategy().getSession().getMaxPayloadSize() - TEMPLATE_DATA_BLOCK_OVERHEAD));

        for (final SbtFpTemplateDetails details : detailsArr) {
            final UBytes templateData = details.getData();
            int offset = 0;
            while (offset < templateData.length()) {
                doCheckCanceled();

                final int blockSize = Math.min(maxBlockSize, templateData.length() - offset);
                final UBytes blockData = UBytes.createUnsafe(templateData.toArray(offset, blockSize));
                cmdHandler.addFingerprintUserWithTemplateData(sbtFpUserId,
                    new SbtFpTemplateDataBlock(details.getId(), offset, blockData));
                offset += blockSize;
            }
        }

        cmdHandler.addFingerprintUserWithTemplateEnd(sbtFpUserId);

        final SbtUser sbtFpUserNew = cmdHandler.readUser(sbtFpUserId);

        return deviceIoHandler.getUserModelAdapter().wrapUser(sbtFpUserNew);
    }
}
