package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Argo SBT task class for erasing single user list entries.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskUserEraseSingle extends AbstractSbtArgoDeviceIoTask<Void>
{
    /** The minimum required SBT feature level. */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    /** The SBT user id. */
    private final SbtUserId sbtUserId;

    /** Constructor. */
    SbtArgoTaskUserEraseSingle(IArgoSbtDeviceIoHandler deviceIoHandler, SbtUserId sbtUserId) throws IllegalArgumentException
    {
        super(deviceIoHandler);

        if (sbtUserId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtUserId = sbtUserId;
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#getMinFeatureLevel()
     */
    @Override
    protected final SbtFeatureLevel getMinFeatureLevel()
    {
        return FEATURE_LEVEL_MIN;
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#doCall()
     */
    @Override
    protected final Void doCall() throws ArgoDeviceIoException, InterruptedException,SbtClientNotConnectedException,SbtClientCmdException
    {
        // get the master command handler
        final ISbtClientFl2MasterCmdHandler sbtMasterSessionCmdHandler = deviceIoHandler.getFl2MasterCmdHandler();
        // erase user
        if (this.deviceIoHandler.isUserListSilentMode()) {
            // Silent mode uses the overload without a signaling argument.
            sbtMasterSessionCmdHandler.eraseUser(sbtUserId);
        } else {
            // Outside silent mode the erased user is signaled as SINGLE_ACTION, as a single store
            // is.
            sbtMasterSessionCmdHandler.eraseUser(sbtUserId, SbtUserActionSignaling.SINGLE_ACTION);
        }
        // no API result
        return null;
    }

    /**
     * @see AbstractSbtArgoDeviceIoTask#isMasterModeRequired()
     */
    @Override
    protected final boolean isMasterModeRequired()
    {
        return true;
    }
}
